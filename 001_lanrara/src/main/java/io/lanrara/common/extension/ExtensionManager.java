/*
 * Turns a set of Spring beans into one handler through a JDK dynamic proxy, and every call on the
 * proxy lands in invoke. Spring sets the bean name and the context after construction. The first
 * proxied call then collects the RegisterExtensionHandler beans whose manager equals this bean
 * name and caches them sorted by priority. Handler beans registered later are not seen.
 */
package io.lanrara.common.extension;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.springframework.beans.BeansException;
import org.springframework.beans.factory.BeanNameAware;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

/**
 * Dispatches calls to the handlers registered under this manager's bean name.
 *
 * The proxy calls the enabled handlers in ascending priority until one returns something other
 * than NOT_HANDLED, and returns that. With no such handler a status method returns NOT_HANDLED.
 * Handlers are collected on the first call.
 */
public abstract class ExtensionManager<H extends ExtensionHandler> implements BeanNameAware, ApplicationContextAware {
    private final Class<H> handlerType;
    private final H proxy;
    private String beanName;
    private ApplicationContext applicationContext;
    private volatile List<H> handlers;

    protected ExtensionManager(Class<H> handlerType) {
        this.handlerType = handlerType;
        // Proxy.newProxyInstance accepts only interfaces, so handlerType must be an interface. The
        // proxy is defined in that interface's class loader.
        this.proxy = handlerType.cast(Proxy.newProxyInstance(handlerType.getClassLoader(), new Class<?>[]{handlerType}, this::invoke));
    }

    @Override
    public void setBeanName(String name) {
        this.beanName = name;
    }

    @Override
    public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
        this.applicationContext = applicationContext;
    }

    public H getProxy() {
        return proxy;
    }

    private Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        // The proxy answers Object methods itself: equals is identity, hashCode is the identity
        // hash, and toString is a label naming the bean. Without this branch, these calls would go
        // to the handlers.
        if (method.getDeclaringClass() == Object.class) {
            return switch (method.getName()) {
                case "equals" -> proxy == args[0];
                case "hashCode" -> System.identityHashCode(proxy);
                default -> handlerType.getSimpleName() + " proxy of " + beanName;
            };
        }
        for (H handler : getHandlers()) {
            if (!handler.isEnabled()) {
                continue;
            }
            Object result;
            try {
                result = method.invoke(handler, args);
            } catch (InvocationTargetException e) {
                // Rethrows the handler's own exception instead of the reflective wrapper. This
                // ends the loop, so lower-priority handlers are not tried.
                throw e.getTargetException();
            }
            // Only the NOT_HANDLED constant passes the call on to the next handler. Any other
            // result, null included, ends the search and is returned.
            if (!ExtensionResultStatusType.NOT_HANDLED.equals(result)) {
                return result;
            }
        }
        // When no handler answered, a method whose return type is not ExtensionResultStatusType
        // gets null.
        return method.getReturnType() == ExtensionResultStatusType.class ? ExtensionResultStatusType.NOT_HANDLED : null;
    }

    private List<H> getHandlers() {
        List<H> result = handlers;
        if (result == null) {
            // Double-checked locking on the volatile field lets concurrent first calls build the
            // list once. Later calls read it without locking.
            synchronized (this) {
                result = handlers;
                if (result == null) {
                    result = findHandlers();
                    handlers = result;
                }
            }
        }
        return result;
    }

    private List<H> findHandlers() {
        List<Registration<H>> registrations = new ArrayList<>();
        for (String name : applicationContext.getBeanNamesForAnnotation(RegisterExtensionHandler.class)) {
            RegisterExtensionHandler annotation = applicationContext.findAnnotationOnBean(name, RegisterExtensionHandler.class);
            if (annotation != null && annotation.manager().equals(beanName) && applicationContext.isTypeMatch(name, handlerType)) {
                registrations.add(new Registration<>(annotation.priority(), applicationContext.getBean(name, handlerType)));
            }
        }
        // The sort is stable, so handlers with equal priorities keep the order in which the
        // context lists their bean names.
        registrations.sort(Comparator.comparingInt(Registration::priority));
        List<H> result = new ArrayList<>();
        for (Registration<H> registration : registrations) {
            result.add(registration.handler());
        }
        return result;
    }

    private record Registration<T>(int priority, T handler) {
    }
}
