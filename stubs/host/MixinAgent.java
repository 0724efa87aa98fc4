// Stand-in for the weaving that Forge's launcher does: a java agent that starts the real Mixin with
// the mod's config (the agent's argument) and hands every class it loads to Mixin's transformer.
package host;

import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.security.ProtectionDomain;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.service.MixinService;

public class MixinAgent {
    public static void premain(String config, Instrumentation instrumentation) {
        MixinBootstrap.init();
        Mixins.addConfiguration(config);
        MixinServiceImpl service = (MixinServiceImpl) MixinService.getService();
        // A config left in the PREINIT phase would never be applied.
        service.gotoPhase(MixinEnvironment.Phase.DEFAULT);
        IMixinTransformer transformer = service.createTransformer();
        instrumentation.addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
                if (loader == null || name == null || redefined != null || name.startsWith("org/spongepowered/") || name.startsWith("org/objectweb/")) {
                    return null;
                }
                try {
                    String className = name.replace('/', '.');
                    return transformer.transformClassBytes(className, className, bytes);
                } catch (Throwable t) {
                    // the JVM would swallow it
                    t.printStackTrace();
                    throw t;
                }
            }
        });
    }
}
