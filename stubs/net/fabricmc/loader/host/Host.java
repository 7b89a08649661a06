// Stand-in for the Fabric loader and its Mixin service: applies the mod's mixins for the side,
// through MixinSquared's cancellers and adjusters, then runs the side's entrypoints.
package net.fabricmc.loader.host;

import com.bawnorton.mixinsquared.adjuster.tools.AdjustableAnnotationNode;
import com.bawnorton.mixinsquared.api.MixinAnnotationAdjuster;
import com.bawnorton.mixinsquared.api.MixinCanceller;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.instrument.ClassFileTransformer;
import java.net.URL;
import java.security.ProtectionDomain;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import net.bytebuddy.agent.ByteBuddyAgent;
import net.fabricmc.api.DedicatedServerModInitializer;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.MethodNode;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.launch.platform.container.ContainerHandleVirtual;
import org.spongepowered.asm.launch.platform.container.IContainerHandle;
import org.spongepowered.asm.logging.ILogger;
import org.spongepowered.asm.logging.LoggerAdapterConsole;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.mixin.transformer.IMixinTransformerFactory;
import org.spongepowered.asm.service.IClassBytecodeProvider;
import org.spongepowered.asm.service.IClassProvider;
import org.spongepowered.asm.service.IClassTracker;
import org.spongepowered.asm.service.IGlobalPropertyService;
import org.spongepowered.asm.service.IMixinAuditTrail;
import org.spongepowered.asm.service.IPropertyKey;
import org.spongepowered.asm.service.ITransformerProvider;
import org.spongepowered.asm.service.MixinService;
import org.spongepowered.asm.service.MixinServiceAbstract;
import org.spongepowered.asm.util.IConsumer;

public class Host extends MixinServiceAbstract implements IClassProvider, IClassBytecodeProvider {
    private static final ClassLoader LOADER = Host.class.getClassLoader();
    /** The mod's mixin configs without the mixins that a canceller dropped. */
    private static final Map<String, byte[]> CONFIGS = new HashMap<>();
    /** Each mixin that applies, with the classes it targets. */
    private static final Map<String, List<String>> MIXIN_TARGETS = new HashMap<>();
    private static final List<MixinAnnotationAdjuster> ADJUSTERS = new ArrayList<>();
    private IConsumer<MixinEnvironment.Phase> phaseConsumer;

    /** Loads the mod for the side, "client" or "server". */
    public static void boot(String side) throws Exception {
        JsonObject mod = read("fabric.mod.json");
        JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
        List<MixinCanceller> cancellers = create(entrypoints, "mixinsquared");
        ADJUSTERS.addAll(create(entrypoints, "mixinsquared-adjuster"));
        MixinBootstrap.init();
        MixinEnvironment.getDefaultEnvironment().setSide(side.equals("client") ? MixinEnvironment.Side.CLIENT : MixinEnvironment.Side.SERVER);
        Host service = (Host)MixinService.getService();
        for (JsonElement name : mod.getAsJsonArray("mixins")) {
            JsonObject config = read(name.getAsString());
            for (String list : List.of("mixins", "client", "server")) {
                JsonArray kept = new JsonArray();
                for (JsonElement mixin : config.has(list) ? config.getAsJsonArray(list) : new JsonArray()) {
                    String className = config.get("package").getAsString() + "." + mixin.getAsString();
                    List<String> targets = targetsOf(service.getClassNode(className));
                    if (cancellers.stream().noneMatch(canceller -> canceller.shouldCancel(targets, className))) {
                        kept.add(mixin);
                        MIXIN_TARGETS.put(className, targets);
                    }
                }
                config.add(list, kept);
            }
            CONFIGS.put(name.getAsString(), config.toString().getBytes());
            Mixins.addConfiguration(name.getAsString());
        }
        service.phaseConsumer.accept(MixinEnvironment.Phase.DEFAULT);
        IMixinTransformer transformer = service.getInternal(IMixinTransformerFactory.class).createTransformer();
        Set<String> targeted = MIXIN_TARGETS.values().stream().flatMap(List::stream).collect(Collectors.toSet());
        ByteBuddyAgent.install().addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader loader, String className, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
                String name = String.valueOf(className).replace('/', '.');
                if (!targeted.contains(name)) {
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
        // Entrypoints for the side are constructed, but only a DedicatedServerModInitializer is
        // called here; Fabric also calls onInitializeClient on client entrypoints and runs main
        // entrypoints on both sides.
        for (Object entrypoint : create(entrypoints, side)) {
            System.out.println("[host] " + side + " entrypoint " + entrypoint.getClass().getName());
            if (entrypoint instanceof DedicatedServerModInitializer server) {
                server.onInitializeServer();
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

    private static JsonObject read(String resource) throws IOException {
        try (InputStreamReader reader = new InputStreamReader(LOADER.getResourceAsStream(resource))) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    /** Reads a class from the class path; an applied mixin's injector annotations go through the adjusters. */
    public ClassNode getClassNode(String name, boolean runTransformers, int readerFlags) throws ClassNotFoundException, IOException {
        try (InputStream in = LOADER.getResourceAsStream(name.replace('.', '/') + ".class")) {
            if (in == null) {
                throw new ClassNotFoundException(name);
            }
            ClassNode node = new ClassNode();
            new ClassReader(in).accept(node, readerFlags);
            List<String> targets = MIXIN_TARGETS.get(name.replace('/', '.'));
            for (MethodNode method : targets == null || node.methods == null ? List.<MethodNode>of() : node.methods) {
                ListIterator<AnnotationNode> it = method.visibleAnnotations == null ? List.<AnnotationNode>of().listIterator() : method.visibleAnnotations.listIterator();
                while (it.hasNext()) {
                    AnnotationNode annotation = it.next();
                    if (annotation.desc.startsWith("Lorg/spongepowered/asm/mixin/injection/")) {
                        AdjustableAnnotationNode adjusted = new AdjustableAnnotationNode(annotation);
                        for (MixinAnnotationAdjuster adjuster : ADJUSTERS) {
                            adjusted = adjusted == null ? null : adjuster.adjust(targets, name, method, adjusted);
                        }
                        if (adjusted == null) {
                            it.remove();
                        } else {
                            it.set(adjusted);
                        }
                    }
                }
            }
            return node;
        }
    }

    public ClassNode getClassNode(String name) throws ClassNotFoundException, IOException { return getClassNode(name, true, 0); }
    public ClassNode getClassNode(String name, boolean runTransformers) throws ClassNotFoundException, IOException { return getClassNode(name, true, 0); }
    public Class<?> findClass(String name) throws ClassNotFoundException { return findClass(name, true); }
    public Class<?> findClass(String name, boolean initialize) throws ClassNotFoundException { return Class.forName(name, initialize, LOADER); }
    public Class<?> findAgentClass(String name, boolean initialize) throws ClassNotFoundException { return findClass(name, initialize); }
    public URL[] getClassPath() { return new URL[0]; }

    public InputStream getResourceAsStream(String name) {
        byte[] config = CONFIGS.get(name);
        return config != null ? new ByteArrayInputStream(config) : LOADER.getResourceAsStream(name);
    }

    @Override
    public void wire(MixinEnvironment.Phase phase, IConsumer<MixinEnvironment.Phase> phaseConsumer) {
        super.wire(phase, phaseConsumer);
        this.phaseConsumer = phaseConsumer;
    }

    @Override
    protected ILogger createLogger(String name) { return new LoggerAdapterConsole(name); }
    public String getName() { return "dungeons_iso host"; }
    public boolean isValid() { return true; }
    public IClassProvider getClassProvider() { return this; }
    public IClassBytecodeProvider getBytecodeProvider() { return this; }
    public ITransformerProvider getTransformerProvider() { return null; }
    public IClassTracker getClassTracker() { return null; }
    public IMixinAuditTrail getAuditTrail() { return null; }
    public Collection<String> getPlatformAgents() { return List.of(); }
    public IContainerHandle getPrimaryContainer() { return new ContainerHandleVirtual(getName()); }

    /** Mixin's global properties, kept in a map. */
    public static class Properties implements IGlobalPropertyService {
        private final Map<IPropertyKey, Object> values = new HashMap<>();

        private record Key(String name) implements IPropertyKey {
        }

        public IPropertyKey resolveKey(String name) { return new Key(name); }
        public void setProperty(IPropertyKey key, Object value) { values.put(key, value); }
        @SuppressWarnings("unchecked")
        public <T> T getProperty(IPropertyKey key) { return (T)values.get(key); }
        @SuppressWarnings("unchecked")
        public <T> T getProperty(IPropertyKey key, T defaultValue) { return (T)values.getOrDefault(key, defaultValue); }
        public String getPropertyString(IPropertyKey key, String defaultValue) { return String.valueOf(values.getOrDefault(key, defaultValue)); }
    }
}
