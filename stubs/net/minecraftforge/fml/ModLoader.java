// Stand-in for Forge 47's mod loading (FML): ModLoader.load(dist, modClasses...) constructs each @Mod class with its own mod bus,
// registers its @Mod.EventBusSubscriber classes (found by scanning the directory or jar holding the mod class), then fires
// registration, attribute, common-setup and (on Dist.CLIENT) client-setup/renderer/model events on every mod bus.
package net.minecraftforge.fml;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.CodeSource;
import java.util.*;
import java.util.function.Supplier;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.ModelEvent;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.common.ForgeHooks;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.event.entity.EntityAttributeModificationEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;
import net.minecraftforge.registries.RegisterEvent;

public final class ModLoader {

    // ---- what loading recorded ----
    private static final Map<String, IEventBus> MOD_BUSES = new LinkedHashMap<>();
    private static final Map<String, FMLJavaModLoadingContext> CONTEXTS = new LinkedHashMap<>();
    private static final Map<String, String> MOD_PACKAGES = new LinkedHashMap<>();
    private static final Set<Class<?>> SUBSCRIBERS = new LinkedHashSet<>();
    private static final Map<EntityType<?>, EntityRendererProvider<?>> ENTITY_RENDERERS = new LinkedHashMap<>();
    private static final Map<ModelLayerLocation, Supplier<LayerDefinition>> LAYER_DEFINITIONS = new LinkedHashMap<>();
    private static final Map<String, List<String>> SCANNED = new HashMap<>();
    private static Dist loadedDist;

    private static final byte[] SUBSCRIBER_MARKER = "Lnet/minecraftforge/fml/common/Mod$EventBusSubscriber;".getBytes(StandardCharsets.UTF_8);

    private ModLoader() {
    }

    /**
     * Loads the given @Mod classes in order (mods already loaded are skipped; all calls must use the same dist).
     */
    public static synchronized void load(Dist dist, Class<?>... modClasses) {
        Objects.requireNonNull(dist, "dist");
        if (loadedDist != null && loadedDist != dist)
            throw new IllegalStateException("Mods were already loaded as " + loadedDist + "; cannot load again as " + dist);
        loadedDist = dist;
        FMLEnvironment.dist = dist;

        ModList.get().addMod("minecraft", null);
        ModList.get().addMod("forge", null);
        List<String> ids = new ArrayList<>();
        for (Class<?> cls : modClasses) {
            Mod mod = cls.getAnnotation(Mod.class);
            if (mod == null) throw new IllegalArgumentException(cls.getName() + " is not annotated with @Mod");
            ids.add(mod.value());
            MOD_PACKAGES.putIfAbsent(mod.value(), cls.getPackageName());
            ModList.get().addMod(mod.value(), null);
        }
        ForgeRegistries.BLOCKS.getRegistryName(); // creates the vanilla registries

        List<String> fresh = new ArrayList<>();
        for (int i = 0; i < modClasses.length; i++) {
            String id = ids.get(i);
            if (MOD_BUSES.containsKey(id)) continue;
            IEventBus bus = new EventBus(id);
            MOD_BUSES.put(id, bus);
            CONTEXTS.put(id, new FMLJavaModLoadingContext(id, bus));
            enter(id);
            ModList.get().addMod(id, construct(modClasses[i]));
            registerSubscribers(modClasses[i], id, bus, dist);
            fresh.add(id);
        }
        if (fresh.isEmpty()) return;

        // registries: one RegisterEvent per registry (minecraft: ones first), on every new mod bus;
        // registries created meanwhile are fired too
        Set<ForgeRegistry<?>> fired = Collections.newSetFromMap(new IdentityHashMap<>());
        for (ForgeRegistry<?> next; (next = nextRegistry(fired)) != null; ) {
            fired.add(next);
            RegisterEvent event = new RegisterEvent(next);
            for (String id : fresh) post(id, event);
        }
        for (String id : fresh) post(id, new EntityAttributeCreationEvent(ForgeHooks.modifiableAttributes()));
        List<EntityType<? extends LivingEntity>> types = new ArrayList<>(ForgeHooks.getAttributesView().keySet());
        for (String id : fresh) post(id, new EntityAttributeModificationEvent(ForgeHooks.modifiableAttributeAdditions(), types));
        // Forge dispatches common and client setup to mods in parallel and runs enqueued work
        // later on the main thread. Here each mod's handlers run in turn, and FMLCommonSetupEvent
        // runs enqueued work at once.
        for (String id : fresh) post(id, new FMLCommonSetupEvent());
        if (dist == Dist.CLIENT) {
            // the client side: what a mod registers reaches the Minecraft client stand-in, as at a resource reload
            Minecraft mc = Minecraft.m_91087_();
            for (String id : fresh) post(id, new FMLClientSetupEvent());
            for (String id : fresh) post(id, new EntityRenderersEvent.RegisterLayerDefinitions(LAYER_DEFINITIONS));
            mc.m_167973_().registerAll(LAYER_DEFINITIONS);
            for (String id : fresh) post(id, new EntityRenderersEvent.RegisterRenderers(ENTITY_RENDERERS));
            EntityRenderers.registerAll(ENTITY_RENDERERS);
            EntityRenderDispatcher dispatcher = mc.m_91290_();
            dispatcher.reload();
            for (String id : fresh)
                post(id, new EntityRenderersEvent.AddLayers(dispatcher.getRenderers(), dispatcher.getSkinMap(), dispatcher.getContext()));
            for (String id : fresh) post(id, new RegisterParticleProvidersEvent(mc.f_91061_));
            // a model reload: every mod may replace baked models
            ModelEvent.ModifyBakingResult baked = new ModelEvent.ModifyBakingResult(mc.m_91304_().bake());
            for (String id : MOD_BUSES.keySet()) post(id, baked);
        }
    }

    private static ForgeRegistry<?> nextRegistry(Set<ForgeRegistry<?>> fired) {
        ForgeRegistry<?> other = null;
        for (ForgeRegistry<?> r : ForgeRegistry.all()) {
            if (fired.contains(r)) continue;
            if (r.getRegistryName().m_135827_().equals("minecraft")) return r;
            if (other == null) other = r;
        }
        return other;
    }

    private static void enter(String id) {
        FMLJavaModLoadingContext.setCurrent(CONTEXTS.get(id));
        ModLoadingContext.get().setActiveNamespace(id);
    }

    private static void post(String id, Event event) {
        enter(id);
        MOD_BUSES.get(id).post(event);
    }

    private static Object construct(Class<?> cls) {
        try {
            Constructor<?> c = cls.getDeclaredConstructor();
            c.setAccessible(true);
            return c.newInstance();
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException re) throw re;
            if (cause instanceof Error er) throw er;
            throw new RuntimeException("Failed to construct mod " + cls.getName(), cause);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Mod class " + cls.getName() + " needs an accessible no-argument constructor", e);
        }
    }

    // ---- @Mod.EventBusSubscriber discovery ----

    private static void registerSubscribers(Class<?> modClass, String modId, IEventBus modBus, Dist dist) {
        ClassLoader cl = modClass.getClassLoader();
        for (String name : scan(modClass)) {
            Class<?> c;
            try {
                c = Class.forName(name, false, cl);
            } catch (ClassNotFoundException | LinkageError e) {
                System.err.println("[ModLoader] skipping " + name + ": " + e);
                continue;
            }
            if (SUBSCRIBERS.contains(c)) continue;
            Mod.EventBusSubscriber ann = c.getAnnotation(Mod.EventBusSubscriber.class);
            if (ann == null || !Arrays.asList(ann.value()).contains(dist)) continue;
            String owner = ann.modid().isEmpty() ? ownerByPackage(name, modId) : ann.modid();
            if (!owner.equals(modId)) continue;
            SUBSCRIBERS.add(c);
            try {
                Class.forName(name, true, cl); // Forge initializes a subscriber class when it injects it
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            (ann.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(c);
        }
    }

    /** The mod whose @Mod class package is the longest prefix of {@code className}; else the mod being loaded. */
    private static String ownerByPackage(String className, String current) {
        String best = current;
        int bestLen = -1;
        for (Map.Entry<String, String> e : MOD_PACKAGES.entrySet()) {
            String pkg = e.getValue();
            if ((pkg.isEmpty() || className.startsWith(pkg + ".")) && pkg.length() > bestLen) {
                best = e.getKey();
                bestLen = pkg.length();
            }
        }
        return best;
    }

    /** Names of the classes next to {@code modClass} (same directory tree or jar) that carry @Mod.EventBusSubscriber. */
    private static List<String> scan(Class<?> modClass) {
        // Forge takes @Mod.EventBusSubscriber classes from the annotation data it gathered while
        // scanning the mod file. This stub instead reads every .class file in the mod class's
        // directory tree or jar and keeps the names whose bytes contain the annotation's type
        // descriptor. registerSubscribers then checks those names against the real annotation.
        CodeSource cs = modClass.getProtectionDomain().getCodeSource();
        if (cs == null || cs.getLocation() == null) return List.of();
        URL url = cs.getLocation();
        return SCANNED.computeIfAbsent(url.toString(), k -> {
            List<String> out = new ArrayList<>();
            try {
                Path root = Paths.get(url.toURI());
                if (Files.isDirectory(root)) {
                    try (Stream<Path> files = Files.walk(root)) {
                        for (Path p : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                            if (hasMarker(Files.readAllBytes(p))) {
                                String rel = root.relativize(p).toString().replace('\\', '/');
                                out.add(rel.substring(0, rel.length() - 6).replace('/', '.'));
                            }
                        }
                    }
                } else {
                    try (JarFile jar = new JarFile(root.toFile())) {
                        for (JarEntry e : Collections.list(jar.entries())) {
                            if (!e.getName().endsWith(".class")) continue;
                            try (InputStream in = jar.getInputStream(e)) {
                                if (hasMarker(in.readAllBytes()))
                                    out.add(e.getName().substring(0, e.getName().length() - 6).replace('/', '.'));
                            }
                        }
                    }
                }
            } catch (IOException | java.net.URISyntaxException e) {
                throw new RuntimeException("Could not scan " + url + " for @Mod.EventBusSubscriber classes", e);
            }
            Collections.sort(out);
            return out;
        });
    }

    private static boolean hasMarker(byte[] bytes) {
        byte[] m = SUBSCRIBER_MARKER;
        outer:
        for (int i = 0, n = bytes.length - m.length; i <= n; i++) {
            for (int j = 0; j < m.length; j++)
                if (bytes[i + j] != m[j]) continue outer;
            return true;
        }
        return false;
    }
}
