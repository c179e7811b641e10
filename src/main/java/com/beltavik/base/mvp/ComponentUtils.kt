package com.beltavik.base.mvp

import android.content.Context
import org.apache.log4j.Logger
import java.lang.reflect.Modifier
import javax.inject.Inject

/**
 * The app's object graph. The Application registers each type once: a singleton (WebApi, the
 * services) is built on first use and shared; a presenter is built anew for every target that
 * asks for it. inject fills the target's @Inject fields, through the class's XxxMembersInjector
 * where the app has one.
 */
object ComponentUtils {

    private val logger = Logger.getLogger(ComponentUtils::class.java)
    private val singletons = HashMap<Class<*>, Lazy<Any>>()
    private val factories = HashMap<Class<*>, () -> Any>()

    fun <T : Any> singleton(type: Class<T>, create: () -> T) {
        singletons[type] = lazy(create)
    }

    fun <T : Any> factory(type: Class<T>, create: () -> T) {
        factories[type] = create
    }

    /** The instance for type: the shared one, or a new injected one for a per-target type. */
    @JvmStatic
    fun <T : Any> get(type: Class<T>, context: Context? = null): T? {
        singletons[type]?.let { return type.cast(it.value) }
        val created = factories[type]?.invoke() ?: return null
        inject(created, context)
        return type.cast(created)
    }

    @JvmStatic
    @JvmOverloads
    fun inject(target: Any, context: Context? = null) {
        var type: Class<*>? = target.javaClass
        while (type != null && !isPlatform(type)) {
            val injector = membersInjector(type)
            if (injector != null) {
                injectThrough(injector, target, context)
            } else {
                injectFields(type, target, context)
            }
            type = type.superclass
        }
    }

    private fun isPlatform(type: Class<*>): Boolean {
        val name = type.name
        return name.startsWith("android.") || name.startsWith("androidx.") || name.startsWith("java.") ||
            name.startsWith("kotlin.")
    }

    private fun membersInjector(type: Class<*>): Class<*>? = try {
        Class.forName(type.name + "MembersInjector", false, type.classLoader)
    } catch (e: ClassNotFoundException) {
        null
    }

    private fun injectThrough(injector: Class<*>, target: Any, context: Context?) {
        for (method in injector.methods) {
            if (!Modifier.isStatic(method.modifiers) || !method.name.startsWith("inject") ||
                method.parameterTypes.size != 2 || !method.parameterTypes[0].isInstance(target)
            ) {
                continue
            }
            val value = provide(method.parameterTypes[1], context) ?: continue
            method.invoke(null, target, value)
        }
    }

    private fun injectFields(type: Class<*>, target: Any, context: Context?) {
        for (field in type.declaredFields) {
            if (!field.isAnnotationPresent(Inject::class.java)) {
                continue
            }
            val value = provide(field.type, context) ?: continue
            field.isAccessible = true
            field.set(target, value)
        }
    }

    private fun provide(type: Class<*>, context: Context?): Any? {
        val value = get(type, context)
        if (value == null) {
            logger.error("Nothing provides ${type.name}")
        }
        return value
    }
}
