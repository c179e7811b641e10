// Stand-in for RongCloud's SDK (io.rong.imkit.widget.adapter), not served by any registry: item click receiver.
package io.rong.imkit.widget.adapter;

/**
 * Receives the clicks a list item does not handle itself. clickType is one of
 * {@link io.rong.imkit.conversation.messgelist.provider.MessageClickType}.
 */
public interface IViewProviderListener<T> {
    void onViewClick(int clickType, T data);

    boolean onViewLongClick(int clickType, T data);
}
