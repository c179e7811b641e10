// Stand-in for RongCloud's SDK (io.rong.imlib), not served by any registry: declares a message type's name and storage flags.
package io.rong.imlib;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Put on every {@link io.rong.imlib.model.MessageContent} subclass that is registered with
 * {@link RongIMClient#registerMessageType(Class)}. value is the object name that identifies the
 * type; flag combines {@link #ISPERSISTED} (stored in its conversation) and {@link #ISCOUNTED}
 * (counted as unread when received); {@link #STATUS} (and {@link #NONE}) are delivered only.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface MessageTag {
    int NONE = 0;
    int ISPERSISTED = 1;
    int ISCOUNTED = 2;
    int STATUS = 16;

    String value();

    int flag() default ISPERSISTED | ISCOUNTED;
}
