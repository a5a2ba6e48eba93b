// The start example of the stand-in host: a server that loads the mod the way NeoForge does and
// lets one player run commands. It finds the mod on the class path by its neoforge.mods.toml,
// reads the mod's annotations from its classes (the scan data), constructs its @Mod class with a
// ModContainer and a real mod bus, registers its @EventBusSubscriber handlers, posts the loading
// events, loads the mod's data/, starts, and joins one player (an operator). Run as main, each
// stdin line is a command of that player, the server ticks 20 times a second and stdin closing
// stops it; tests use start(), run(), tick(), call(), payloads(), receive(), player() and stop().
// It plays that player's client too (an integrated server): it posts the client loading events and
// keeps a stand-in client (Minecraft, a ClientLevel with copies of the player's level's entities, a
// LocalPlayer) that handles the payloads sent to the player, gets the player's changed menu slots and
// opens the screens; it draws nothing and reads no input.
package host;

import com.google.gson.*;
import com.mojang.authlib.GameProfile;
import com.mojang.blaze3d.platform.Window;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.serialization.*;
import dev.kosmx.playerAnim.minecraftApi.PlayerAnimationRegistry;
import io.netty.buffer.Unpooled;
import net.minecraft.ChatFormatting;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.color.block.BlockColor;
import net.minecraft.client.gui.LayeredDraw;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.commands.*;
import net.minecraft.core.*;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.locale.Language;
import net.minecraft.network.Connection;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.*;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.common.ClientboundCustomPayloadPacket;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.network.protocol.game.ClientboundAddEntityPacket;
import net.minecraft.resources.*;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.*;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.server.packs.resources.*;
import net.minecraft.tags.TagKey;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.util.profiling.ProfilerFiller;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.tooltip.TooltipComponent;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.dimension.LevelStem;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.*;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModLoader;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.fml.loading.LoadingModList;
import net.neoforged.fml.loading.moddiscovery.ModInfo;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.client.event.*;
import net.neoforged.neoforge.client.gui.VanillaGuiLayers;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.*;
import net.neoforged.neoforge.event.entity.*;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.server.ServerStartedEvent;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.NetworkRegistry;
import net.neoforged.neoforge.network.registration.PayloadRegistration;
import net.neoforged.neoforge.registries.*;
import net.neoforged.neoforge.server.ServerLifecycleHooks;
import net.neoforged.neoforgespi.language.ModFileScanData;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.*;
import java.io.*;
import java.lang.annotation.ElementType;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.reflect.*;
import java.nio.file.*;
import java.util.*;
import java.util.concurrent.*;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.*;

public final class Server {
    /** The host plays the client's process too (an integrated server), so CLIENT subscribers are registered. */
    private static final Dist DIST = Dist.CLIENT;
    private static Path root;
    private static String modId;
    private static List<DataPackRegistryEvent.DataPackRegistryData<?>> dataPackRegistries;
    /** Servers running in this JVM, whose clients follow the entities joining their player's level. */
    private static final List<Server> running = new CopyOnWriteArrayList<>();
    // What the client loading events registered; the screens are kept in MenuScreens.
    private static final List<KeyMapping> keyMappings = new ArrayList<>();
    private static Map<EntityType<?>, EntityRendererProvider<?>> renderers;
    private static final Map<Class<? extends TooltipComponent>, Function<TooltipComponent, ClientTooltipComponent>> tooltipFactories = new HashMap<>();
    private static final List<RegisterGuiLayersEvent.Layer> guiLayers = new ArrayList<>();
    private static final Map<Block, BlockColor> blockColors = new HashMap<>();

    private final ScheduledExecutorService thread = Executors.newSingleThreadScheduledExecutor(Thread.ofPlatform().name("Server thread").daemon()::unstarted);
    private final List<Payload> payloads = Collections.synchronizedList(new ArrayList<>());
    private final StringBuilder printed = new StringBuilder();
    private MinecraftServer server;
    private ServerPlayer player;
    private int shownMessages;
    private Minecraft minecraft;
    /** The client's copy of each entity of the player's level (the player's is the LocalPlayer). */
    private final Map<Entity, Entity> copies = new IdentityHashMap<>();
    private Screen shownScreen;

    /** A payload sent to the player: its type, the payload as the client decodes it, and its fields as printed. */
    public record Payload(ResourceLocation type, CustomPacketPayload payload, String fields) {
    }

    private Server() {
    }

    public static void main(String[] args) throws Exception {
        Server s = start();
        s.thread.scheduleAtFixedRate(() -> {
            try {
                s.printed.setLength(0);
                s.tickOnce();
            } catch (Throwable t) {
                t.printStackTrace();
                System.exit(1);
            }
        }, 50, 50, TimeUnit.MILLISECONDS);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) if (!line.isBlank()) s.run(line);
        s.stop();
        System.exit(0);
    }

    /** Loads the mod (once per JVM), then starts a server on its own thread and joins the player. */
    public static Server start() {
        Server s = new Server();
        s.call(() -> {
            synchronized (Server.class) {
                if (root == null) loadMod();
            }
            s.startServer();
            return null;
        });
        return s;
    }

    /** Runs a command as the player with operator rights; returns what was printed meanwhile. */
    public String run(String command) {
        return run(command, Commands.LEVEL_OWNERS);
    }

    public String run(String command, int permission) {
        return printing(() -> {
            print("> " + command);
            var source = new CommandSourceStack(new PlayerSource(player), player.position(), player.serverLevel(), permission,
                    player.getGameProfile().getName(), player.getDisplayName(), server, player);
            try {
                server.getCommands().getDispatcher().execute(command.startsWith("/") ? command.substring(1) : command, source);
            } catch (CommandSyntaxException e) {
                source.sendFailure(Component.literal(e.getMessage()));
            } catch (RuntimeException e) {
                e.printStackTrace();
                source.sendFailure(Component.translatable("command.failed"));
            }
            showMessages();
            showScreen();
        });
    }

    /** Runs n server ticks; returns what was printed meanwhile. */
    public String tick(int n) {
        return printing(() -> {
            for (int i = 0; i < n; i++) tickOnce();
        });
    }

    /** Runs a task on the server thread, where the game state lives. */
    public <T> T call(Callable<T> task) {
        try {
            return thread.submit(task).get();
        } catch (ExecutionException e) {
            if (e.getCause() instanceof RuntimeException r) throw r;
            if (e.getCause() instanceof Error r) throw r;
            throw new IllegalStateException(e.getCause());
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    public List<Payload> payloads() {
        return List.copyOf(payloads);
    }

    public ServerPlayer player() {
        return player;
    }

    public MinecraftServer server() {
        return server;
    }

    /** The joined player's client. */
    public Minecraft client() {
        return minecraft;
    }

    public void stop() {
        printing(() -> {
            NeoForge.EVENT_BUS.post(new ServerStoppedEvent(server));
            ServerLifecycleHooks.handleServerStopped(server);
            PacketDistributor.setSender(null);
            running.remove(this);
            print("Server stopped");
        });
        thread.shutdown();
    }

    private String printing(Runnable task) {
        return call(() -> {
            printed.setLength(0);
            task.run();
            return printed.toString();
        });
    }

    private void print(String line) {
        printed.append(line).append('\n');
        System.out.println(line);
    }

    /** Command feedback goes to the player, who sees it as chat. */
    private record PlayerSource(ServerPlayer player) implements CommandSource {
        public void sendSystemMessage(Component message) { player.sendSystemMessage(message); }
        public boolean acceptsSuccess() { return true; }
        public boolean acceptsFailure() { return true; }
        public boolean shouldInformAdmins() { return true; }
    }

    // ---- loading the mod, as NeoForge's loader does

    private static void loadMod() throws Exception {
        for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
            Path path = Path.of(entry);
            if (Files.isRegularFile(path)) {
                try (var jar = new java.util.jar.JarFile(path.toFile())) {
                    if (jar.getEntry("META-INF/neoforge.mods.toml") == null) continue;
                }
                path = FileSystems.newFileSystem(path).getPath("/");
            }
            if (Files.exists(path.resolve("META-INF/neoforge.mods.toml"))) root = path;
            if (root != null) break;
        }
        if (root == null) throw new IllegalStateException("No mod (META-INF/neoforge.mods.toml) on the class path");
        Matcher id = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"").matcher(Files.readString(root.resolve("META-INF/neoforge.mods.toml")));
        if (!id.find()) throw new IllegalStateException("No modId in neoforge.mods.toml");
        modId = id.group(1);
        // Minecraft's bootstrap fills the vanilla registries before any mod loads.
        for (Class<?> c : List.of(Blocks.class, Items.class, EntityType.class, ParticleTypes.class)) MethodHandles.lookup().ensureInitialized(c);
        Language.inject(modLanguage(Language.getInstance()));
        ModFileScanData scan = scan(root);
        IEventBus modBus = BusBuilder.builder().markerType(IModBusEvent.class).build();
        ModInfo info = new ModInfo(modId, () -> () -> scan);
        ModContainer container = new ModContainer(info, modBus);
        LoadingModList.get().getMods().add(info);
        ModLoader.addContainer(container);
        Type modType = Type.getType(Mod.class), subscriberType = Type.getType(EventBusSubscriber.class);
        for (var a : scan.getAnnotations()) {
            if (a.annotationType().equals(modType) && modId.equals(a.annotationData().get("value"))) construct(Class.forName(a.clazz().getClassName()), container, modBus);
        }
        for (var a : scan.getAnnotations()) {
            Object dists = a.annotationData().getOrDefault("value", List.of(Dist.CLIENT.name(), Dist.DEDICATED_SERVER.name()));
            if (a.annotationType().equals(subscriberType) && modId.equals(a.annotationData().getOrDefault("modid", modId)) && ((List<?>) dists).contains(DIST.name())) {
                subscribe(Class.forName(a.clazz().getClassName()), modBus);
            }
        }
        // NeoForge's order: the new datapack registries, each registry's RegisterEvent, then the setup events.
        dataPackRegistries = List.copyOf(ModLoader.postEventWithReturn(new DataPackRegistryEvent.NewRegistry()).getRegistryDataList());
        for (Registry<?> registry : gameRegistries()) ModLoader.postEvent(new RegisterEvent(registry.key(), registry));
        ModLoader.postEvent(new RegisterPayloadHandlersEvent());
        ModLoader.postEvent(new RegisterCapabilitiesEvent());
        modifyAttributes();
        ModLoader.postEvent(new RegisterSpawnPlacementsEvent());
        ModLoader.postEventWithReturn(new FMLCommonSetupEvent()).runEnqueuedWork();
        postClientLoading();
        NeoForge.EVENT_BUS.addListener(EventPriority.LOWEST, false, EntityJoinLevelEvent.class, event -> running.forEach(s -> s.track(event.getEntity(), event.getLevel())));
    }

    /** What NeoForge's client loader posts on the mod bus, in its order; what is registered is kept where the client reads it. */
    private static void postClientLoading() {
        ModLoader.postEventWithReturn(new FMLClientSetupEvent()).runEnqueuedWork();
        MenuScreens.init();
        ModLoader.postEvent(new RegisterKeyMappingsEvent(keyMappings));
        renderers = ModLoader.postEventWithReturn(new EntityRenderersEvent.RegisterRenderers()).getEntityRenderers();
        ModLoader.postEvent(new RegisterClientTooltipComponentFactoriesEvent(tooltipFactories));
        // The vanilla HUD layers the mod places its own against; the stand-in draws nothing.
        LayeredDraw.Layer vanilla = (graphics, deltaTracker) -> {
        };
        for (ResourceLocation id : List.of(VanillaGuiLayers.EXPERIENCE_BAR, VanillaGuiLayers.PLAYER_HEALTH, VanillaGuiLayers.ARMOR_LEVEL)) guiLayers.add(new RegisterGuiLayersEvent.Layer(id, vanilla));
        ModLoader.postEvent(new RegisterGuiLayersEvent(guiLayers));
        ModLoader.postEvent(new RegisterColorHandlersEvent.Block(blockColors));
    }

    /** The vanilla data pack's damage-type tags that the mod reads, with their vanilla members. */
    private static final Map<String, List<String>> VANILLA_DAMAGE_TYPE_TAGS = Map.of(
            "minecraft:is_fire", List.of("minecraft:in_fire", "minecraft:campfire", "minecraft:on_fire", "minecraft:lava", "minecraft:hot_floor", "minecraft:unattributed_fireball", "minecraft:fireball"),
            "minecraft:is_fall", List.of("minecraft:fall", "minecraft:ender_pearl", "minecraft:stalagmite"));

    private static List<Registry<?>> gameRegistries() {
        List<Registry<?>> registries = new ArrayList<>(BuiltInRegistries.REGISTRY.stream().toList());
        registries.addAll(List.of(NeoForgeRegistries.ATTACHMENT_TYPES, NeoForgeRegistries.FLUID_TYPES));
        return registries;
    }

    /** The constructor's parameters, as NeoForge gives them: the mod bus, the container, the dist. */
    private static void construct(Class<?> modClass, ModContainer container, IEventBus modBus) throws Exception {
        Constructor<?> constructor = modClass.getConstructors()[0];
        Map<Class<?>, Object> given = Map.of(IEventBus.class, modBus, ModContainer.class, container, Dist.class, DIST);
        try {
            constructor.newInstance(Arrays.stream(constructor.getParameterTypes()).map(given::get).toArray());
        } catch (InvocationTargetException e) {
            throw new IllegalStateException("Constructing " + modClass.getName() + " failed", e.getCause());
        }
    }

    /** Adds each static @SubscribeEvent method, private ones too, to the mod bus (IModBusEvent) or else the game bus. */
    @SuppressWarnings("unchecked")
    private static void subscribe(Class<?> owner, IEventBus modBus) throws IllegalAccessException {
        var lookup = MethodHandles.privateLookupIn(owner, MethodHandles.lookup());
        for (Method m : owner.getDeclaredMethods()) {
            SubscribeEvent s = m.getAnnotation(SubscribeEvent.class);
            if (s == null || !Modifier.isStatic(m.getModifiers())) continue;
            Class<Event> type = (Class<Event>) m.getParameterTypes()[0];
            MethodHandle handle = lookup.unreflect(m);
            IEventBus bus = IModBusEvent.class.isAssignableFrom(type) ? modBus : NeoForge.EVENT_BUS;
            bus.addListener(s.priority(), s.receiveCanceled(), type, event -> {
                try {
                    handle.invoke(event);
                } catch (RuntimeException | Error e) {
                    throw e;
                } catch (Throwable t) {
                    throw new IllegalStateException(t);
                }
            });
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void modifyAttributes() {
        Map<EntityType<? extends LivingEntity>, AttributeSupplier> created = new LinkedHashMap<>();
        ModLoader.postEvent(new EntityAttributeCreationEvent(created));
        created.forEach(DefaultAttributes::put);
        Map<EntityType<? extends LivingEntity>, AttributeSupplier.Builder> builders = new LinkedHashMap<>();
        for (EntityType type : BuiltInRegistries.ENTITY_TYPE) if (DefaultAttributes.hasSupplier(type)) builders.put(type, new AttributeSupplier.Builder(DefaultAttributes.getSupplier(type)));
        ModLoader.postEvent(new EntityAttributeModificationEvent(builders));
        builders.forEach((type, builder) -> DefaultAttributes.put(type, builder.build()));
    }

    /** The mod file's scan data: every annotation on its classes, fields and methods. */
    private static ModFileScanData scan(Path root) throws IOException {
        ModFileScanData data = new ModFileScanData();
        List<Path> classes;
        try (Stream<Path> files = Files.walk(root)) {
            classes = files.filter(f -> f.toString().endsWith(".class")).toList();
        }
        for (Path file : classes) {
            ClassNode node = new ClassNode();
            new ClassReader(Files.readAllBytes(file)).accept(node, ClassReader.SKIP_CODE);
            Type clazz = Type.getObjectType(node.name);
            annotations(data, clazz, ElementType.TYPE, clazz.getClassName(), node.visibleAnnotations, node.invisibleAnnotations);
            for (FieldNode f : node.fields) annotations(data, clazz, ElementType.FIELD, f.name, f.visibleAnnotations, f.invisibleAnnotations);
            for (MethodNode m : node.methods) annotations(data, clazz, ElementType.METHOD, m.name + m.desc, m.visibleAnnotations, m.invisibleAnnotations);
        }
        return data;
    }

    @SafeVarargs
    private static void annotations(ModFileScanData data, Type clazz, ElementType target, String member, List<AnnotationNode>... lists) {
        for (List<AnnotationNode> list : lists) {
            if (list != null) for (AnnotationNode a : list) data.getAnnotations().add(new ModFileScanData.AnnotationData(Type.getType(a.desc), target, clazz, member, values(a)));
        }
    }

    /** Annotation values: constants, Types, enum constants by name, lists and nested maps. */
    private static Map<String, Object> values(AnnotationNode a) {
        Map<String, Object> values = new LinkedHashMap<>();
        for (int i = 0; a.values != null && i < a.values.size(); i += 2) values.put((String) a.values.get(i), value(a.values.get(i + 1)));
        return values;
    }

    private static Object value(Object v) {
        return v instanceof String[] e ? e[1] : v instanceof AnnotationNode n ? values(n) : v instanceof List<?> l ? l.stream().map(Server::value).toList() : v;
    }

    /** The mod's en_us translations over the game's, as the client shows the player's messages. */
    private static Language modLanguage(Language base) throws IOException {
        Map<String, String> table = new HashMap<>();
        try (Stream<Path> namespaces = Files.list(root.resolve("assets"))) {
            for (Path lang : namespaces.map(ns -> ns.resolve("lang/en_us.json")).filter(Files::exists).toList()) Language.loadFromJson(Files.newInputStream(lang), table::put);
        }
        return new Language() {
            public String getOrDefault(String key, String defaultValue) { return table.getOrDefault(key, base.getOrDefault(key, defaultValue)); }
            public boolean has(String key) { return table.containsKey(key) || base.has(key); }
            public boolean isDefaultRightToLeft() { return base.isDefaultRightToLeft(); }
            public FormattedCharSequence getVisualOrder(FormattedText text) { return base.getVisualOrder(text); }
        };
    }

    // ---- the server

    private void startServer() throws Exception {
        RegistryAccess.Frozen access = loadRegistries();
        RecipeManager recipes = new RecipeManager();
        loadReloadable(access, recipes);
        server = new MinecraftServer(Thread.currentThread(), access, recipes);
        // The game's own /reload, which the mod runs when the server has started.
        server.getCommands().getDispatcher().register(Commands.literal("reload").requires(s -> s.hasPermission(2)).executes(ctx -> {
            ctx.getSource().sendSuccess(() -> Component.translatable("commands.reload.success"), true);
            try {
                loadReloadable(access, recipes);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            NeoForge.EVENT_BUS.post(new OnDatapackSyncEvent(server.getPlayerList(), null));
            return 0;
        }));
        PacketDistributor.setSender(new PacketDistributor.Sender() {
            public void toServer(CustomPacketPayload payload) {
                print("payload to the server: " + payload.type().id());
                receive(payload);
            }
            public void toPlayer(ServerPlayer target, CustomPacketPayload payload) { send(target, payload); }
        });
        ServerLifecycleHooks.handleServerAboutToStart(server);
        for (var stem : access.registryOrThrow(Registries.LEVEL_STEM).entrySet()) {
            server.addLevel(new ServerLevel(server, ResourceKey.create(Registries.DIMENSION, stem.getKey().location()), stem.getValue().type()));
        }
        NeoForge.EVENT_BUS.post(new ServerStartedEvent(server));
        print("Server started with " + modId + ", levels " + server.levelKeys().stream().map(k -> k.location().toString()).toList());
        ServerLevel overworld = server.overworld();
        // The stand-in generates no terrain: a bedrock floor under the spawn keeps things from falling forever.
        for (int x = -16; x <= 16; x++) for (int z = -16; z <= 16; z++) overworld.setBlockAndUpdate(new BlockPos(x, 0, z), Blocks.BEDROCK.defaultBlockState());
        player = new ServerPlayer(server, overworld, new GameProfile(UUID.nameUUIDFromBytes("Player".getBytes()), "Player"), ClientInformation.createDefault());
        new ServerGamePacketListenerImpl(server, new Connection(), player);
        server.getPlayerList().getPlayers().add(player);
        startClient();
        overworld.addFreshEntity(player);
        NeoForge.EVENT_BUS.post(new OnDatapackSyncEvent(server.getPlayerList(), player));
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        print("Player joined " + overworld.dimension().location() + " at " + player.position());
        minecraft.gameMode = new MultiPlayerGameMode();
        NeoForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingIn(minecraft.player));
        showMessages();
    }

    private void tickOnce() {
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Pre(() -> true, server));
        for (ServerLevel level : server.getAllLevels()) level.tick(() -> true);
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Post(() -> true, server));
        syncSlots();
        // The client drops its copies of the entities removed on the server, then ticks.
        copies.entrySet().removeIf(e -> {
            if (e.getKey() == player || !e.getKey().isRemoved()) return false;
            minecraft.level.removeEntity(e.getValue().getId(), Entity.RemovalReason.DISCARDED);
            return true;
        });
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Pre());
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
        showMessages();
        showScreen();
    }

    // ---- the client

    /** The player's client, with the renderers the mod registered, as the game builds them on its resource reload. */
    private void startClient() {
        minecraft = new Minecraft(new Window(0, 854, 480));
        minecraft.resourceManager = new ModResources("assets");
        PlayerAnimationRegistry.resourceLoaderCallback(minecraft.getResourceManager());
        var context = new EntityRendererProvider.Context(minecraft.getEntityRenderDispatcher(), minecraft.getItemRenderer(), new ItemInHandRenderer(minecraft), minecraft.font);
        renderers.forEach((type, provider) -> minecraft.getEntityRenderDispatcher().renderers.put(type, provider.create(context)));
        // The game has a renderer for each of its own types; the stand-in's draw nothing.
        for (EntityType<?> type : BuiltInRegistries.ENTITY_TYPE) minecraft.getEntityRenderDispatcher().renderers.computeIfAbsent(type, t -> new EntityRenderer<>(context) {
            public ResourceLocation getTextureLocation(Entity entity) { return TextureAtlas.LOCATION_BLOCKS; }
        });
        running.add(this);
    }

    /** An entity joined a level: the player's own arrival (re)builds the client's level; others there get a copy. */
    private void track(Entity entity, net.minecraft.world.level.Level level) {
        if (minecraft == null || level.isClientSide()) return;
        if (entity == player) enterLevel((ServerLevel) level);
        else if (level == player.level()) copy(entity);
    }

    /** A ClientLevel of the player's dimension holding the LocalPlayer (the player's id) and a copy of each entity there. */
    private void enterLevel(ServerLevel level) {
        copies.clear();
        var clientLevel = new ClientLevel(level.dimension(), level.registryAccess(), level.dimensionTypeRegistration());
        var local = new LocalPlayer(minecraft, clientLevel, new ClientPacketListener(player.getGameProfile(), server.getRecipeManager(), new Connection()));
        local.setId(player.getId());
        local.moveTo(player.getX(), player.getY(), player.getZ(), player.getYRot(), player.getXRot());
        minecraft.player = local;
        minecraft.setLevel(clientLevel);
        copies.put(player, local);
        clientLevel.addFreshEntity(local);
        for (Entity entity : level.getAllEntities()) copy(entity);
    }

    /** The client's copy of an entity, from the packet the entity gives for its spawn (the mod's own payload or the game's); no further sync. */
    private void copy(Entity entity) {
        if (copies.containsKey(entity)) return;
        Packet<?> spawn = entity.getAddEntityPacket(new ServerEntity(player.serverLevel(), entity, 1, true, player.connection::send));
        if (spawn instanceof ClientboundCustomPayloadPacket custom) send(player, custom.payload());
        else minecraft.getConnection().handleAddEntity((ClientboundAddEntityPacket) spawn);
        Entity copy = minecraft.level.getEntity(entity.getId());
        if (copy != null) copies.put(entity, copy);
    }

    /** As the game sends the changed slots of the player's menus: the inventory menu's, and the open menu's when the client has it open too. */
    private void syncSlots() {
        if (minecraft == null || minecraft.player == null) return;
        syncSlots(player.inventoryMenu, minecraft.player.inventoryMenu);
        if (player.containerMenu != player.inventoryMenu && player.containerMenu.containerId == minecraft.player.containerMenu.containerId) syncSlots(player.containerMenu, minecraft.player.containerMenu);
    }

    private static void syncSlots(AbstractContainerMenu from, AbstractContainerMenu to) {
        for (int i = 0; i < from.slots.size(); i++) {
            ItemStack stack = from.getSlot(i).getItem();
            if (!ItemStack.matches(stack, to.getSlot(i).getItem())) to.getSlot(i).set(stack.copy());
        }
    }

    /** Prints the client's screen whenever it changes. */
    private void showScreen() {
        if (minecraft == null || minecraft.screen == shownScreen) return;
        shownScreen = minecraft.screen;
        print("screen: " + (shownScreen == null ? "none" : shownScreen.getClass().getSimpleName()));
    }

    /** Prints the chat messages the player received since the last call; failures are red. */
    private void showMessages() {
        List<Component> messages = player.connection.getSystemMessages();
        for (; shownMessages < messages.size(); shownMessages++) {
            Component message = messages.get(shownMessages);
            boolean failure = TextColor.fromLegacyFormat(ChatFormatting.RED).equals(message.getStyle().getColor());
            print((failure ? "[failure] " : "[chat] ") + text(message));
        }
    }

    /** A message's text; an untranslated key is shown with its arguments. */
    private static String text(Component c) {
        StringBuilder text = new StringBuilder();
        if (c.getContents() instanceof TranslatableContents t && !Language.getInstance().has(t.getKey())) {
            text.append(t.getKey()).append(Arrays.stream(t.getArgs()).map(a -> a instanceof Component ac ? text(ac) : String.valueOf(a)).collect(Collectors.joining(", ", "[", "]")));
        } else {
            c.getContents().visit(s -> {
                text.append(s);
                return Optional.empty();
            });
        }
        for (Component sibling : c.getSiblings()) text.append(text(sibling));
        return text.toString();
    }

    /** Encodes a payload with its registered codec, decodes it as the client would, and prints it. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private void send(ServerPlayer target, CustomPacketPayload payload) {
        PayloadRegistration registration = NetworkRegistry.getRegistration(payload.type().id());
        if (registration == null || !registration.toClient()) throw new IllegalStateException("Payload " + payload.type().id() + " is not registered to the client");
        RegistryFriendlyByteBuf buf = encode(registration, payload);
        int size = buf.readableBytes();
        CustomPacketPayload decoded = (CustomPacketPayload) ((StreamCodec) registration.codec()).decode(buf);
        String fields = fields(decoded, 0);
        payloads.add(new Payload(payload.type().id(), decoded, fields));
        print("payload to " + target.getGameProfile().getName() + ": " + payload.type().id() + " (" + size + " bytes) " + fields);
        if (minecraft != null && minecraft.player != null) {
            NetworkRegistry.handlePacket(decoded, context(minecraft.player, minecraft.getConnection().getConnection()));
            showScreen();
        }
    }

    /** Where a payload is handled: by the player on one side of its connection; its work runs at once, on the thread that handles it. */
    private static IPayloadContext context(Player by, Connection connection) {
        return new IPayloadContext() {
            public Connection connection() { return connection; }
            public Player player() { return by; }
            public CompletableFuture<Void> enqueueWork(Runnable task) {
                task.run();
                return CompletableFuture.completedFuture(null);
            }
        };
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private RegistryFriendlyByteBuf encode(PayloadRegistration registration, CustomPacketPayload payload) {
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer(), server.registryAccess());
        ((StreamCodec) registration.codec()).encode(buf, payload);
        return buf;
    }

    /**
     * A payload from the player's client (the host plays the client too): encoded and decoded with its
     * registered codec, then handled as the player's on the server thread.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void receive(CustomPacketPayload payload) {
        PayloadRegistration registration = NetworkRegistry.getRegistration(payload.type().id());
        if (registration == null || !registration.toServer()) throw new IllegalStateException("Payload " + payload.type().id() + " is not registered to the server");
        CustomPacketPayload decoded = (CustomPacketPayload) ((StreamCodec) registration.codec()).decode(encode(registration, payload));
        Callable<Void> handle = () -> {
            NetworkRegistry.handlePacket(decoded, context(player, player.connection.getConnection()));
            syncSlots();
            return null;
        };
        if (server.isSameThread()) {
            try {
                handle.call();
            } catch (Exception e) {
                throw e instanceof RuntimeException r ? r : new IllegalStateException(e);
            }
        } else call(handle);
    }

    /** An object's fields, recursively, unless it has its own toString. */
    private static String fields(Object o, int depth) {
        if (o == null) return "null";
        Class<?> c = o.getClass();
        if (c.isArray()) {
            Object array = o;
            o = IntStream.range(0, Array.getLength(array)).mapToObj(i -> Array.get(array, i)).toList();
        }
        if (o instanceof Collection<?> list) return list.stream().map(e -> fields(e, depth + 1)).collect(Collectors.joining(", ", "[", "]"));
        try {
            if (depth > 3 || c.isRecord() || c.getMethod("toString").getDeclaringClass() != Object.class) return String.valueOf(o);
            StringJoiner joiner = new StringJoiner(", ", c.getSimpleName() + "{", "}");
            for (Class<?> k = c; k != Object.class; k = k.getSuperclass()) {
                for (Field f : k.getDeclaredFields()) {
                    if (Modifier.isStatic(f.getModifiers())) continue;
                    f.setAccessible(true);
                    joiner.add(f.getName() + "=" + fields(f.get(o), depth + 1));
                }
            }
            return joiner.toString();
        } catch (ReflectiveOperationException | RuntimeException e) {
            return String.valueOf(o);
        }
    }

    // ---- the data: the world's registries and the reloadable resources

    /** The game's registries plus those loaded from data/: damage types, dimension types, dimensions, the mod's own. */
    @SuppressWarnings("unchecked")
    private static RegistryAccess.Frozen loadRegistries() throws Exception {
        List<Registry<?>> all = gameRegistries();
        // The vanilla data pack isn't here: its damage types (with the tags the mod reads) and the overworld are built in.
        var damageTypes = new MappedRegistry<DamageType>(Registries.DAMAGE_TYPE, Lifecycle.stable());
        for (Field f : DamageTypes.class.getFields()) {
            var key = (ResourceKey<DamageType>) f.get(null);
            Registry.register(damageTypes, key, new DamageType(key.location().getPath(), 0.1F));
        }
        for (List<String> members : VANILLA_DAMAGE_TYPE_TAGS.values()) {
            for (String member : members) {
                var key = ResourceKey.create(Registries.DAMAGE_TYPE, ResourceLocation.parse(member));
                if (damageTypes.getHolder(key).isEmpty()) Registry.register(damageTypes, key, new DamageType(key.location().getPath(), 0.1F));
            }
        }
        load("damage_type", (id, json) -> Registry.register(damageTypes, id, new DamageType(json.get("message_id").getAsString(), json.get("exhaustion").getAsFloat())));
        var dimensionTypes = new MappedRegistry<DimensionType>(Registries.DIMENSION_TYPE, Lifecycle.stable());
        Registry.register(dimensionTypes, LevelStem.OVERWORLD.location(), new DimensionType(1.0, -64, 384, 384));
        load("dimension_type", (id, json) -> Registry.register(dimensionTypes, id, new DimensionType(json.get("coordinate_scale").getAsDouble(),
                json.get("min_y").getAsInt(), json.get("height").getAsInt(), json.get("logical_height").getAsInt())));
        var stems = new MappedRegistry<LevelStem>(Registries.LEVEL_STEM, Lifecycle.stable());
        Registry.register(stems, LevelStem.OVERWORLD, new LevelStem(dimensionTypes.getHolder(LevelStem.OVERWORLD.location()).orElseThrow(), null));
        load("dimension", (id, json) -> Registry.register(stems, id, new LevelStem(dimensionTypes.getHolder(ResourceLocation.parse(json.get("type").getAsString())).orElseThrow(), null)));
        all.addAll(List.of(damageTypes, dimensionTypes, stems));
        for (var data : dataPackRegistries) all.add(loadDataPackRegistry(data, new RegistryAccess.ImmutableRegistryAccess(all)));
        return new RegistryAccess.ImmutableRegistryAccess(all).freeze();
    }

    private static <T> Registry<T> loadDataPackRegistry(DataPackRegistryEvent.DataPackRegistryData<T> data, RegistryAccess lookup) throws IOException {
        var registry = new MappedRegistry<T>(data.key(), Lifecycle.stable());
        var ops = RegistryOps.create(JsonOps.INSTANCE, lookup);
        load(directory(data.key().location()), (id, json) -> Registry.register(registry, id, data.codec().parse(ops, json).getOrThrow()));
        return registry;
    }

    /** A registry's folder in a data pack: its path, under its namespace unless that is minecraft. */
    private static String directory(ResourceLocation registry) {
        return registry.getNamespace().equals("minecraft") ? registry.getPath() : registry.getNamespace() + "/" + registry.getPath();
    }

    private static void load(String directory, JsonLoader loader) throws IOException {
        var files = new FileToIdConverter(directory, ".json");
        for (var entry : files.listMatchingResources(new ModResources("data")).entrySet()) {
            try (var reader = entry.getValue().openAsReader()) {
                loader.load(files.fileToId(entry.getKey()), JsonParser.parseReader(reader).getAsJsonObject());
            } catch (RuntimeException | LinkageError e) {
                throw new IllegalStateException("Couldn't load " + entry.getKey() + ": " + e, e);
            }
        }
    }

    private interface JsonLoader {
        void load(ResourceLocation id, JsonObject json);
    }

    /** What /reload reloads: recipes, tags, the reload listeners (the guide book), then TagsUpdatedEvent. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private void loadReloadable(RegistryAccess.Frozen access, RecipeManager recipes) throws IOException {
        var ops = RegistryOps.create(JsonOps.INSTANCE, access);
        List<RecipeHolder<?>> loaded = new ArrayList<>();
        load("recipe", (id, json) -> {
            var serializer = BuiltInRegistries.RECIPE_SERIALIZER.get(ResourceLocation.parse(json.get("type").getAsString()));
            if (serializer == null) throw new IllegalStateException("Unknown recipe serializer " + json.get("type"));
            // As the game does, a recipe that doesn't parse is reported and left out.
            var recipe = serializer.codec().codec().parse(ops, json);
            if (recipe.isSuccess()) loaded.add(new RecipeHolder(id, recipe.getOrThrow()));
            else System.err.println("[host] Parsing error loading recipe " + id + ": " + ((DataResult.Error) recipe).message());
        });
        recipes.replaceRecipes(loaded);
        for (Registry<?> registry : access.registries().toList()) bindTags(registry);
        var reload = NeoForge.EVENT_BUS.post(new AddReloadListenerEvent());
        PreparableReloadListener.PreparationBarrier barrier = CompletableFuture::completedFuture;
        for (var listener : reload.getListeners()) listener.reload(barrier, new ModResources("data"), ProfilerFiller.EMPTY, ProfilerFiller.EMPTY, Runnable::run, Runnable::run).join();
        print("Loaded " + loaded.size() + " recipes and " + reload.getListeners().size() + " reload listeners");
        NeoForge.EVENT_BUS.post(new TagsUpdatedEvent(access));
    }

    /** Binds the tags in data/<namespace>/tags/<registry>/; a tag with a missing entry is left out, as the game does. */
    private static <T> void bindTags(Registry<T> registry) throws IOException {
        Map<ResourceLocation, List<String>> raw = new LinkedHashMap<>();
        if (registry.key().equals(Registries.DAMAGE_TYPE)) VANILLA_DAMAGE_TYPE_TAGS.forEach((tag, members) -> raw.put(ResourceLocation.parse(tag), new ArrayList<>(members)));
        load("tags/" + directory(registry.key().location()), (id, json) -> {
            for (JsonElement e : json.getAsJsonArray("values")) raw.computeIfAbsent(id, k -> new ArrayList<>()).add(e.isJsonObject() ? e.getAsJsonObject().get("id").getAsString() : e.getAsString());
        });
        Map<TagKey<T>, List<Holder<T>>> tags = new LinkedHashMap<>();
        for (ResourceLocation id : raw.keySet()) {
            List<Holder<T>> holders = resolve(registry, raw, id, new HashSet<>());
            if (holders != null) tags.put(TagKey.create(registry.key(), id), holders);
            else System.err.println("[host] Tag " + registry.key().location() + " #" + id + " has missing entries, not loaded");
        }
        registry.bindTags(tags);
    }

    private static <T> List<Holder<T>> resolve(Registry<T> registry, Map<ResourceLocation, List<String>> raw, ResourceLocation id, Set<ResourceLocation> seen) {
        if (!raw.containsKey(id) || !seen.add(id)) return null;
        List<Holder<T>> holders = new ArrayList<>();
        for (String value : raw.get(id)) {
            List<Holder<T>> part = value.startsWith("#") ? resolve(registry, raw, ResourceLocation.parse(value.substring(1)), seen)
                    : registry.getHolder(ResourceLocation.parse(value)).<List<Holder<T>>>map(List::of).orElse(null);
            if (part == null) return null;
            holders.addAll(part);
        }
        return holders;
    }

    /** The resources of the mod's data/ (server) or assets/ (client) folder; the game's own can't be had here. */
    private record ModResources(String folder) implements ResourceManager {
        @Override
        public Optional<Resource> getResource(ResourceLocation location) {
            Path file = root.resolve(folder + "/" + location.getNamespace() + "/" + location.getPath());
            return Files.isRegularFile(file) ? Optional.of(new Resource(modId, () -> Files.newInputStream(file))) : Optional.empty();
        }

        @Override
        public Map<ResourceLocation, Resource> listResources(String path, Predicate<ResourceLocation> filter) {
            Map<ResourceLocation, Resource> found = new TreeMap<>(Comparator.comparing(ResourceLocation::toString));
            try (Stream<Path> namespaces = Files.list(root.resolve(folder))) {
                for (Path ns : namespaces.toList()) {
                    Path dir = ns.resolve(path);
                    if (!Files.isDirectory(dir)) continue;
                    try (Stream<Path> files = Files.walk(dir)) {
                        for (Path file : files.filter(Files::isRegularFile).toList()) {
                            var id = ResourceLocation.fromNamespaceAndPath(ns.getFileName().toString().replace("/", ""), path + "/" + dir.relativize(file).toString().replace('\\', '/'));
                            if (filter.test(id)) found.put(id, new Resource(modId, () -> Files.newInputStream(file)));
                        }
                    }
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            return found;
        }
    }
}
