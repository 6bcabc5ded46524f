package io.lanrara.common.transformer;

import static net.bytebuddy.matcher.ElementMatchers.nameContains;
import static net.bytebuddy.matcher.ElementMatchers.nameStartsWith;
import static net.bytebuddy.matcher.ElementMatchers.not;

import java.lang.instrument.Instrumentation;

import net.bytebuddy.agent.ByteBuddyAgent;
import net.bytebuddy.agent.builder.AgentBuilder;
import net.bytebuddy.description.type.TypeDescription;
import net.bytebuddy.dynamic.DynamicType;
import net.bytebuddy.utility.JavaModule;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Gives the classes implementing the template interfaces (io.lanrara.common.jpa.domain.template)
 * their state, see {@link TemplateClassTransformer}. It installs a class file transformer in the
 * running JVM, so it must run before any such class is loaded; classes loaded earlier keep the
 * interface defaults, which throw.
 */
public final class PlatformClassTransformHelper {

    private static final Logger log = LoggerFactory.getLogger(PlatformClassTransformHelper.class);

    private static boolean initialized = false;

    private PlatformClassTransformHelper() {
    }

    /**
     * Installs the transformer once; later calls do nothing.
     */
    public static synchronized void initializeDefaultTransformedClasses() {
        if (initialized) {
            return;
        }
        Instrumentation instrumentation = ByteBuddyAgent.install();
        TemplateClassTransformer transformer = new TemplateClassTransformer();
        new AgentBuilder.Default()
                .with(AgentBuilder.TypeStrategy.Default.REDEFINE)
                .with(new TransformListener())
                // Generated subclasses (ORM proxies, CGLIB) inherit the state of their superclass.
                .ignore(not(nameStartsWith("io.lanrara.")).or(nameContains("$HibernateProxy")).or(nameContains("$$")))
                .type(transformer)
                .transform(transformer)
                .installOn(instrumentation);
        initialized = true;
    }

    private static class TransformListener extends AgentBuilder.Listener.Adapter {

        @Override
        public void onTransformation(TypeDescription typeDescription, ClassLoader classLoader, JavaModule module,
                boolean loaded, DynamicType dynamicType) {
            log.debug("Template properties added to {}", typeDescription.getName());
        }

        @Override
        public void onError(String typeName, ClassLoader classLoader, JavaModule module, boolean loaded, Throwable throwable) {
            log.error("Failed to add template properties to {}", typeName, throwable);
        }
    }
}
