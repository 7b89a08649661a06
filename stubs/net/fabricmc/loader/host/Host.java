// Stand-in for the Fabric loader: reads fabric.mod.json, boots Mixin with HostMixinService, applies
// the mod's mixin configs for the side through an instrumentation agent, lets the MixinSquared
// cancellers drop mixins and the adjusters replace injector annotations, then calls the side's
// entrypoints.
package net.fabricmc.loader.host;

import com.bawnorton.mixinsquared.adjuster.tools.AdjustableAnnotationNode;
import com.bawnorton.mixinsquared.api.MixinAnnotationAdjuster;
import com.bawnorton.mixinsquared.api.MixinCanceller;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.lang.instrument.ClassFileTransformer;
import java.nio.charset.StandardCharsets;
import java.security.ProtectionDomain;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

import net.bytebuddy.agent.ByteBuddyAgent;
import net.fabricmc.api.DedicatedServerModInitializer;

import org.objectweb.asm.Type;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.MethodNode;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.service.MixinService;

public final class Host {
    /** The mod's mixin configs without the mixins that a canceller dropped. */
    static final Map<String, byte[]> CONFIGS = new HashMap<>();
    /** Each mixin that applies, with the classes it targets. */
    private static final Map<String, List<String>> MIXIN_TARGETS = new HashMap<>();
    private static final List<MixinAnnotationAdjuster> ADJUSTERS = new ArrayList<>();

    private Host() {
    }

    /** Loads the mod for the side, "client" or "server". */
    public static void boot(String side) throws Exception {
        JsonObject mod = read("fabric.mod.json");
        JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
        List<MixinCanceller> cancellers = create(entrypoints, "mixinsquared");
        ADJUSTERS.addAll(create(entrypoints, "mixinsquared-adjuster"));
        MixinBootstrap.init();
        MixinEnvironment.getDefaultEnvironment().setSide(side.equals("client") ? MixinEnvironment.Side.CLIENT : MixinEnvironment.Side.SERVER);
        HostMixinService service = (HostMixinService)MixinService.getService();
        for (JsonElement name : mod.getAsJsonArray("mixins")) {
            JsonObject config = read(name.getAsString());
            for (String list : List.of("mixins", "client", "server")) {
                JsonArray kept = new JsonArray();
                for (JsonElement mixin : config.has(list) ? config.getAsJsonArray(list) : kept) {
                    String className = config.get("package").getAsString() + "." + mixin.getAsString();
                    List<String> targets = targetsOf(service.getClassNode(className));
                    if (cancellers.stream().noneMatch(canceller -> canceller.shouldCancel(targets, className))) {
                        kept.add(mixin);
                        MIXIN_TARGETS.put(className, targets);
                    }
                }
                config.add(list, kept);
            }
            CONFIGS.put(name.getAsString(), config.toString().getBytes(StandardCharsets.UTF_8));
            Mixins.addConfiguration(name.getAsString());
        }
        service.phaseConsumer.accept(MixinEnvironment.Phase.DEFAULT);
        IMixinTransformer transformer = service.createTransformer();
        ByteBuddyAgent.install().addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader loader, String className, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
                String name = String.valueOf(className).replace('/', '.');
                if (MIXIN_TARGETS.values().stream().noneMatch(targets -> targets.contains(name))) {
                    return null;
                }
                try {
                    return transformer.transformClass(MixinEnvironment.getCurrentEnvironment(), name, bytes);
                } catch (Throwable t) {
                    // The JVM drops what a transformer throws: report it, and make the class fail to load.
                    t.printStackTrace();
                    return new byte[] {0};
                }
            }
        });
        for (Object entrypoint : create(entrypoints, side)) {
            System.out.println("[host] " + side + " entrypoint " + entrypoint.getClass().getName());
            if (entrypoint instanceof DedicatedServerModInitializer server) {
                server.onInitializeServer();
            }
        }
    }

    /** Passes each injector annotation on an applied mixin's handlers through the adjusters. */
    static void adjust(ClassNode mixin) {
        String className = mixin.name.replace('/', '.');
        List<String> targets = MIXIN_TARGETS.get(className);
        for (MethodNode method : targets == null ? List.<MethodNode>of() : mixin.methods) {
            ListIterator<AnnotationNode> it = method.visibleAnnotations == null ? List.<AnnotationNode>of().listIterator() : method.visibleAnnotations.listIterator();
            while (it.hasNext()) {
                AnnotationNode annotation = it.next();
                if (annotation.desc.startsWith("Lorg/spongepowered/asm/mixin/injection/")) {
                    AdjustableAnnotationNode adjusted = new AdjustableAnnotationNode(annotation);
                    for (MixinAnnotationAdjuster adjuster : ADJUSTERS) {
                        adjusted = adjusted == null ? null : adjuster.adjust(targets, className, method, adjusted);
                    }
                    if (adjusted == null) {
                        it.remove();
                    } else {
                        it.set(adjusted);
                    }
                }
            }
        }
    }

    /** The classes that a mixin's {@code @Mixin} annotation names, as value or targets. */
    private static List<String> targetsOf(ClassNode mixin) {
        List<String> targets = new ArrayList<>();
        for (AnnotationNode annotation : mixin.invisibleAnnotations) {
            for (int i = 0; annotation.desc.equals("Lorg/spongepowered/asm/mixin/Mixin;") && i < annotation.values.size(); i += 2) {
                if (List.of("value", "targets").contains(annotation.values.get(i))) {
                    for (Object target : (List<?>)annotation.values.get(i + 1)) {
                        targets.add(target instanceof Type type ? type.getClassName() : ((String)target).replace('/', '.'));
                    }
                }
            }
        }
        return targets;
    }

    @SuppressWarnings("unchecked")
    private static <T> List<T> create(JsonObject entrypoints, String key) throws Exception {
        List<T> created = new ArrayList<>();
        for (JsonElement name : entrypoints.has(key) ? entrypoints.getAsJsonArray(key) : new JsonArray()) {
            created.add((T)Class.forName(name.getAsString()).getConstructor().newInstance());
        }
        return created;
    }

    private static JsonObject read(String resource) throws Exception {
        try (InputStreamReader reader = new InputStreamReader(Host.class.getClassLoader().getResourceAsStream(resource), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }
}
