// Stand-in for Mixin's transformer, run as a java agent: weaves the mods' mixin configs (with their refmaps) into the classes they target, with ASM.
package org.spongepowered.asm.mixin.transformer;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.ProtectionDomain;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;
import org.objectweb.asm.Handle;
import org.objectweb.asm.tree.AbstractInsnNode;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.FieldInsnNode;
import org.objectweb.asm.tree.FrameNode;
import org.objectweb.asm.tree.InsnList;
import org.objectweb.asm.tree.InsnNode;
import org.objectweb.asm.tree.InvokeDynamicInsnNode;
import org.objectweb.asm.tree.LocalVariableNode;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.MethodNode;
import org.objectweb.asm.tree.TypeInsnNode;
import org.objectweb.asm.tree.VarInsnNode;
import org.spongepowered.asm.mixin.extensibility.IMixinConfigPlugin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Reads every mods.toml's [[mixins]] config and its refmap, and as each target class loads, copies the mixin's
 * handler methods into it (renamed, with the mixin class read as the target) and calls them from the target
 * methods: @Inject at HEAD, TAIL (before the last return) and RETURN (before every return) with a CallbackInfo,
 * @ModifyVariable at HEAD (argsOnly: the first argument of the handler's type) and at STORE (the ordinal-th local
 * of the handler's type to be stored: every store to it). @Shadow members are the target's own.
 */
public final class MixinTransformer implements ClassFileTransformer {
    private static final Pattern CONFIG = Pattern.compile("\\[\\[mixins]]\\s*config\\s*=\\s*\"([^\"]+)\"");
    private static final String MIXIN = "Lorg/spongepowered/asm/mixin/Mixin;";
    private static final String SHADOW = "Lorg/spongepowered/asm/mixin/Shadow;";
    private static final String INJECT = "Lorg/spongepowered/asm/mixin/injection/Inject;";
    private static final String MODIFY_VARIABLE = "Lorg/spongepowered/asm/mixin/injection/ModifyVariable;";
    private static final String CALLBACK_INFO = "org/spongepowered/asm/mixin/injection/callback/CallbackInfo";

    private record Config(String pkg, String plugin, JsonObject refmap) {
    }

    private record MixinClass(String name, byte[] bytes, Config config) {
    }

    private static final List<Config> CONFIGS = new ArrayList<>();
    private static final Map<String, List<MixinClass>> BY_TARGET = new HashMap<>();
    private static boolean read;
    private static boolean agent;
    private static boolean pluginsLoaded;

    public static void premain(String args, Instrumentation instrumentation) {
        agent = true;
        readConfigs(ClassLoader.getSystemClassLoader());
        instrumentation.addTransformer(new MixinTransformer());
    }

    /** At start, before the mods are constructed: each config plugin's onLoad, once. */
    public static synchronized void loadPlugins(ClassLoader loader) throws ReflectiveOperationException {
        if (!agent) {
            System.err.println("[mixin] the stubs jar is not a -javaagent here: the mixins are not applied");
        }
        readConfigs(loader);
        if (pluginsLoaded) {
            return;
        }
        pluginsLoaded = true;
        for (Config config : CONFIGS) {
            // Only onLoad is ever called, whereas Mixin also consults shouldApplyMixin, getMixins,
            // acceptTargets and the pre and post apply hooks.
            if (config.plugin != null) {
                ((IMixinConfigPlugin) Class.forName(config.plugin, true, loader).getConstructor().newInstance())
                        .onLoad(config.pkg);
            }
        }
    }

    private static synchronized void readConfigs(ClassLoader loader) {
        if (read) {
            return;
        }
        read = true;
        try {
            for (URL toml : Collections.list(loader.getResources("META-INF/mods.toml"))) {
                Matcher matcher = CONFIG.matcher(text(toml.openStream()));
                while (matcher.find()) {
                    JsonObject json = JsonParser.parseString(text(loader.getResourceAsStream(matcher.group(1)))).getAsJsonObject();
                    JsonObject refmap = json.has("refmap") ? JsonParser.parseString(text(loader.getResourceAsStream(
                            json.get("refmap").getAsString()))).getAsJsonObject().getAsJsonObject("mappings") : new JsonObject();
                    Config config = new Config(json.get("package").getAsString(),
                            json.has("plugin") ? json.get("plugin").getAsString() : null, refmap);
                    CONFIGS.add(config);
                    for (JsonElement name : json.getAsJsonArray("mixins")) {
                        String internalName = (config.pkg + "." + name.getAsString()).replace('.', '/');
                        byte[] bytes;
                        try (InputStream in = loader.getResourceAsStream(internalName + ".class")) {
                            bytes = in.readAllBytes();
                        }
                        ClassNode node = new ClassNode();
                        new ClassReader(bytes).accept(node, ClassReader.SKIP_CODE);
                        // Targets come only from @Mixin's class values, and the string targets
                        // that Mixin also accepts are not read.
                        for (Object target : (List<?>) value(annotation(node.invisibleAnnotations, MIXIN), "value")) {
                            BY_TARGET.computeIfAbsent(((Type) target).getInternalName(), k -> new ArrayList<>())
                                    .add(new MixinClass(internalName, bytes, config));
                        }
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static String text(InputStream in) throws IOException {
        try (in) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Override
    public byte[] transform(ClassLoader loader, String className, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
        List<MixinClass> mixins = BY_TARGET.get(className);
        if (mixins == null) {
            return null;
        }
        try {
            ClassNode target = new ClassNode();
            new ClassReader(bytes).accept(target, 0);
            for (MixinClass mixin : mixins) {
                apply(mixin, target);
            }
            ClassWriter writer = new ClassWriter(ClassWriter.COMPUTE_MAXS);
            target.accept(writer);
            return writer.toByteArray();
        } catch (RuntimeException e) {
            // The JVM drops a transformer's exceptions silently and loads the class as it was.
            System.err.println("[mixin] applying the mixins to " + className + " failed:");
            e.printStackTrace();
            return null;
        }
    }

    private static boolean copied(MethodNode method) {
        // Only methods are merged into the target: unlike Mixin, fields that the mixin declares
        // without @Shadow are not added to it.
        return !method.name.equals("<init>") && (method.access & Opcodes.ACC_ABSTRACT) == 0
                && annotation(method.invisibleAnnotations, SHADOW) == null;
    }

    private static void apply(MixinClass mixin, ClassNode target) {
        ClassNode node = new ClassNode();
        new ClassReader(mixin.bytes).accept(node, 0);
        String prefix = "mixin$" + mixin.name.substring(mixin.name.lastIndexOf('/') + 1) + "$";
        List<MethodNode> handlers = node.methods.stream().filter(MixinTransformer::copied).toList();
        Remap remap = new Remap(mixin.name, target.name, prefix, handlers.stream().map(m -> m.name + m.desc).toList());
        for (MethodNode handler : handlers) {
            remap.method(handler);
            target.methods.add(handler);
        }
        for (MethodNode handler : handlers) {
            AnnotationNode inject = annotation(handler.invisibleAnnotations, INJECT);
            AnnotationNode modify = annotation(handler.invisibleAnnotations, MODIFY_VARIABLE);
            if (inject != null) {
                for (Object at : (List<?>) value(inject, "at")) {
                    for (Object name : (List<?>) value(inject, "method")) {
                        inject(target, targetMethod(target, mixin, (String) name), handler, (String) value((AnnotationNode) at, "value"));
                    }
                }
            } else if (modify != null) {
                for (Object name : (List<?>) value(modify, "method")) {
                    modifyVariable(target, targetMethod(target, mixin, (String) name), handler, modify);
                }
            }
        }
    }

    /** The target method that the refmap names for the mixin's reference, e.g. "tick" to "Lowner;m_8119_()V". */
    private static MethodNode targetMethod(ClassNode target, MixinClass mixin, String reference) {
        JsonObject mappings = mixin.config.refmap.getAsJsonObject(mixin.name);
        // Every method reference must be in the refmap, because unlike Mixin this never tries the
        // plain name against the target's methods.
        if (mappings == null || !mappings.has(reference)) {
            throw new IllegalStateException("The refmap has no " + reference + " for " + mixin.name);
        }
        String mapped = mappings.get(reference).getAsString();
        String nameAndDesc = mapped.substring(mapped.indexOf(';') + 1);
        String name = nameAndDesc.substring(0, nameAndDesc.indexOf('('));
        for (MethodNode method : target.methods) {
            if (method.name.equals(name) && method.desc.equals(nameAndDesc.substring(name.length()))) {
                return method;
            }
        }
        throw new IllegalStateException(target.name + " has no method " + mapped);
    }

    private static void inject(ClassNode target, MethodNode method, MethodNode handler, String at) {
        List<AbstractInsnNode> returns = new ArrayList<>();
        for (AbstractInsnNode insn : method.instructions) {
            if (insn.getOpcode() >= Opcodes.IRETURN && insn.getOpcode() <= Opcodes.RETURN) {
                returns.add(insn);
            }
        }
        switch (at) {
            case "HEAD" -> method.instructions.insert(call(target, method, handler, new InsnList(), 0, true));
            case "TAIL" -> method.instructions.insertBefore(returns.get(returns.size() - 1),
                    call(target, method, handler, new InsnList(), 0, true));
            // @At's ordinal is never read, so RETURN hooks every return even where Mixin would
            // pick only the ordinal-th one.
            case "RETURN" -> returns.forEach(insn -> method.instructions.insertBefore(insn,
                    call(target, method, handler, new InsnList(), 0, true)));
            default -> throw new IllegalStateException("@At(\"" + at + "\") is not supported");
        }
    }

    private static void modifyVariable(ClassNode target, MethodNode method, MethodNode handler, AnnotationNode modify) {
        Type type = Type.getArgumentTypes(handler.desc)[0];
        String at = (String) value((AnnotationNode) value(modify, "at"), "value");
        if (at.equals("HEAD") && Boolean.TRUE.equals(value(modify, "argsOnly"))) {
            int slot = 1;
            for (Type arg : Type.getArgumentTypes(method.desc)) {
                if (arg.equals(type)) {
                    method.instructions.insert(replace(target, method, handler, type, slot));
                    return;
                }
                slot += arg.getSize();
            }
            throw new IllegalStateException(method.name + " has no argument of type " + type);
        } else if (at.equals("STORE")) {
            List<Integer> locals = new ArrayList<>();
            List<VarInsnNode> stores = new ArrayList<>();
            for (AbstractInsnNode insn : method.instructions) {
                // Locals are told apart only by the store opcode of the handler's type, so for a
                // reference type every ASTORE counts whatever class it stores, while Mixin matches
                // the local's actual type.
                if (insn.getOpcode() == type.getOpcode(Opcodes.ISTORE)) {
                    VarInsnNode store = (VarInsnNode) insn;
                    stores.add(store);
                    if (!locals.contains(store.var)) {
                        locals.add(store.var);
                    }
                }
            }
            int local = locals.get((Integer) value(modify, "ordinal"));
            stores.stream().filter(store -> store.var == local)
                    .forEach(store -> method.instructions.insert(store, replace(target, method, handler, type, local)));
        } else {
            throw new IllegalStateException("@ModifyVariable at " + at + " is not supported");
        }
    }

    /** local = handler(local, the target's arguments the handler also takes). */
    private static InsnList replace(ClassNode target, MethodNode method, MethodNode handler, Type type, int local) {
        InsnList load = new InsnList();
        load.add(new VarInsnNode(type.getOpcode(Opcodes.ILOAD), local));
        InsnList list = call(target, method, handler, load, 1, false);
        list.add(new VarInsnNode(type.getOpcode(Opcodes.ISTORE), local));
        return list;
    }

    /** Calls the handler on this with the given leading values, the target's first arguments, and a CallbackInfo. */
    private static InsnList call(ClassNode target, MethodNode method, MethodNode handler, InsnList leading, int skip,
            boolean callback) {
        InsnList list = new InsnList();
        // Slot 0 is read as this and the handler is invoked with INVOKESPECIAL, so only instance
        // target methods and instance handlers work, whereas Mixin also handles static ones.
        list.add(new VarInsnNode(Opcodes.ALOAD, 0));
        list.add(leading);
        Type[] args = Type.getArgumentTypes(method.desc);
        int slot = 1;
        for (int i = 0; i < Type.getArgumentTypes(handler.desc).length - skip - (callback ? 1 : 0); i++) {
            list.add(new VarInsnNode(args[i].getOpcode(Opcodes.ILOAD), slot));
            slot += args[i].getSize();
        }
        if (callback) {
            // A fresh CallbackInfo is built for each call and nothing is read back from it, so
            // there is no cancelling and no CallbackInfoReturnable as Mixin offers.
            list.add(new TypeInsnNode(Opcodes.NEW, CALLBACK_INFO));
            list.add(new InsnNode(Opcodes.DUP));
            list.add(new MethodInsnNode(Opcodes.INVOKESPECIAL, CALLBACK_INFO, "<init>", "()V", false));
        }
        list.add(new MethodInsnNode(Opcodes.INVOKESPECIAL, target.name, handler.name, handler.desc, false));
        return list;
    }

    /** A copied method reads the mixin class as the target, and the other copied methods by their new names. */
    private record Remap(String mixin, String target, String prefix, List<String> copied) {
        void method(MethodNode method) {
            method.name = name(mixin, method.name, method.desc);
            method.desc = desc(method.desc);
            for (AbstractInsnNode insn : method.instructions) {
                if (insn instanceof FieldInsnNode field) {
                    field.owner = type(field.owner);
                    field.desc = desc(field.desc);
                } else if (insn instanceof MethodInsnNode call) {
                    call.name = name(call.owner, call.name, call.desc);
                    call.owner = type(call.owner);
                    call.desc = desc(call.desc);
                } else if (insn instanceof TypeInsnNode typeInsn) {
                    typeInsn.desc = type(typeInsn.desc);
                } else if (insn instanceof InvokeDynamicInsnNode indy) {
                    indy.desc = desc(indy.desc);
                    for (int i = 0; i < indy.bsmArgs.length; i++) {
                        if (indy.bsmArgs[i] instanceof Handle h) {
                            indy.bsmArgs[i] = new Handle(h.getTag(), type(h.getOwner()), name(h.getOwner(), h.getName(), h.getDesc()),
                                    desc(h.getDesc()), h.isInterface());
                        } else if (indy.bsmArgs[i] instanceof Type t && t.getSort() == Type.METHOD) {
                            indy.bsmArgs[i] = Type.getMethodType(desc(t.getDescriptor()));
                        }
                    }
                } else if (insn instanceof FrameNode frame) {
                    frame.local = frame.local == null ? null : frame.local.stream().map(o -> mixin.equals(o) ? target : o).toList();
                    frame.stack = frame.stack == null ? null : frame.stack.stream().map(o -> mixin.equals(o) ? target : o).toList();
                }
            }
            if (method.localVariables != null) {
                for (LocalVariableNode local : method.localVariables) {
                    local.desc = desc(local.desc);
                }
            }
        }

        private String type(String name) {
            return name.equals(mixin) ? target : name;
        }

        private String desc(String desc) {
            return desc.replace("L" + mixin + ";", "L" + target + ";");
        }

        private String name(String owner, String name, String desc) {
            return owner.equals(mixin) && copied.contains(name + desc) ? prefix + name : name;
        }
    }

    private static AnnotationNode annotation(List<AnnotationNode> annotations, String desc) {
        if (annotations != null) {
            for (AnnotationNode annotation : annotations) {
                if (annotation.desc.equals(desc)) {
                    return annotation;
                }
            }
        }
        return null;
    }

    private static Object value(AnnotationNode annotation, String key) {
        for (int i = 0; annotation.values != null && i < annotation.values.size(); i += 2) {
            if (annotation.values.get(i).equals(key)) {
                return annotation.values.get(i + 1);
            }
        }
        return null;
    }
}
