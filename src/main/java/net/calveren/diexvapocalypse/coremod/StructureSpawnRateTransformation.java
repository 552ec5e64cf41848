/*
 * A ModLauncher launch plugin that claims every non-empty class for the BEFORE phase, while
 * processClass only logs and reports no change. modifyCodecValues holds the bytecode rewrite. It
 * scans a method for the string constants "spacing" or "separation" and scales the first integer
 * constant pushed after each by a multiplier. The scaled value is truncated and floored at 1.
 */
package net.calveren.diexvapocalypse.coremod;

import cpw.mods.modlauncher.serviceapi.ILaunchPluginService;

import java.util.EnumSet;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.AbstractInsnNode;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.FieldInsnNode;
import org.objectweb.asm.tree.InsnList;
import org.objectweb.asm.tree.InsnNode;
import org.objectweb.asm.tree.IntInsnNode;
import org.objectweb.asm.tree.LdcInsnNode;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.MethodNode;
import org.objectweb.asm.tree.TypeInsnNode;

/**
 * Transformation to modify Minecraft structure spawn rate.
 */
public class StructureSpawnRateTransformation implements ILaunchPluginService {
    
    private static final Logger LOGGER = LogManager.getLogger();
    
    // Feature disabled - structure spawn rate patching is disabled
    private static final boolean FEATURE_DISABLED = true;
    
    @Override
    public String name() {
        // The identifier this plugin reports to ModLauncher.
        return "diexvapocalypse_structure_spawn_rate";
    }
    
    @Override
    public EnumSet<Phase> handlesClass(Type classType, boolean isEmpty) {
        // Empty classes get an empty set, so ModLauncher is not asked to process them. Every other
        // class is claimed for the BEFORE phase.
        if (isEmpty) {
            return EnumSet.noneOf(Phase.class);
        }
        return EnumSet.of(Phase.BEFORE);
    }

    @Override
    public boolean processClass(Phase phase, ClassNode classNode, Type classType, String reason) {
        // Feature is disabled - do nothing
        LOGGER.info("[StructureSpawnRateTransformation] Feature is disabled, skipping structure modification");
        // Returning false reports the ClassNode as unmodified, so the class passes through
        // unchanged. The info line is logged once per class offered.
        return false;
    }
    
    /**
     * Modify integer constants that follow "spacing" or "separation" string constants.
     * These are pushed using ICONST_M1 through ICONST_5, BIPUSH, or SIPUSH
     */
    private boolean modifyCodecValues(MethodNode method, double multiplier) {
        // Becomes true after any rewrite, so the result tells whether the method's instructions
        // were changed.
        boolean modified = false;
        InsnList instructions = method.instructions;
        
        // Pattern: LDC "spacing" or "separation" followed by an integer push
        
        for (AbstractInsnNode insn = instructions.getFirst(); insn != null; insn = insn.getNext()) {
            // Look for LDC "spacing" or "separation"
            if (insn instanceof LdcInsnNode ldcInsn && ldcInsn.cst instanceof String strValue) {
                // Matches are exact and case-sensitive. Each occurrence is handled on its own, so
                // a method with both keys can get two rewrites.
                if ("spacing".equals(strValue) || "separation".equals(strValue)) {
                    LOGGER.info("[StructureSpawnRateTransformation] Found field reference: {}", strValue);
                    
                    // Look ahead for the integer push after the LDC instruction
                    AbstractInsnNode nextInsn = insn.getNext();
                    // Walks forward from the string constant until an integer push is rewritten, a
                    // method, field or type instruction is reached, or the list ends.
                    while (nextInsn != null) {
                        if (nextInsn instanceof IntInsnNode intInsn) {
                            // BIPUSH or SIPUSH
                            if (intInsn.getOpcode() == Opcodes.BIPUSH || intInsn.getOpcode() == Opcodes.SIPUSH) {
                                int originalValue = intInsn.operand;
                                // Example: operand 32 with multiplier 0.5 gives 16. With
                                // multiplier 0.01 the product 0.32 is lifted to 1. The cast
                                // truncates, so 7 times 1.5 (10.5) becomes 10.
                                int newValue = (int) Math.max(1, originalValue * multiplier);
                                
                                LOGGER.info("[StructureSpawnRateTransformation] Modifying {} value: {} -> {} (multiplier: {})", 
                                    strValue, originalValue, newValue, multiplier);
                                
                                intInsn.operand = newValue;
                                modified = true;
                                break;
                            }
                        } else if (nextInsn.getOpcode() >= Opcodes.ICONST_M1 && nextInsn.getOpcode() <= Opcodes.ICONST_5) {
                            // ICONST_M1 to ICONST_5
                            int originalValue = nextInsn.getOpcode() - Opcodes.ICONST_0;
                            // ICONST_M1 is one below ICONST_0, so the subtraction already yields
                            // -1 and 0 for these opcodes. These assignments set the same values.
                            if (nextInsn.getOpcode() == Opcodes.ICONST_M1) {
                                originalValue = -1;
                            }
                            if (nextInsn.getOpcode() == Opcodes.ICONST_0) {
                                originalValue = 0;
                            }
                            
                            // Example: ICONST_4 with multiplier 3.0 gives 12. ICONST_M1 or
                            // ICONST_0 give a product of zero or less for a positive multiplier,
                            // which max lifts to 1.
                            int newValue = (int) Math.max(1, originalValue * multiplier);
                            
                            LOGGER.info("[StructureSpawnRateTransformation] Modifying {} value (ICONST): {} -> {} (multiplier: {})", 
                                strValue, originalValue, newValue, multiplier);
                            
                            // Replace the instruction with the new value
                            InsnList newInstructions = new InsnList();
                            // Chooses the shortest push. For example, 3 becomes ICONST_3, 12
                            // becomes BIPUSH 12 and 300 becomes SIPUSH 300.
                            if (newValue >= 0 && newValue <= 5) {
                                newInstructions.add(new InsnNode(Opcodes.ICONST_0 + newValue));
                            } else if (newValue >= Byte.MIN_VALUE && newValue <= Byte.MAX_VALUE) {
                                newInstructions.add(new IntInsnNode(Opcodes.BIPUSH, newValue));
                            } else {
                                newInstructions.add(new IntInsnNode(Opcodes.SIPUSH, newValue));
                            }
                            
                            // The old push is removed and the new one is placed right after the
                            // string constant. Any instructions that stood between them now follow
                            // the new push.
                            instructions.remove(nextInsn);
                            instructions.insert(insn, newInstructions);
                            
                            modified = true;
                            // Only the first constant after each key is rewritten. The outer loop
                            // resumes from the string constant's next node, which is now the new
                            // push.
                            break;
                        }
                        
                        // Stop at a method call, field access or type instruction
                        if (nextInsn instanceof MethodInsnNode || nextInsn instanceof FieldInsnNode || nextInsn instanceof TypeInsnNode) {
                            // A call, field access or type instruction ends the search with no
                            // change, so a constant belonging to a later operation is left alone.
                            break;
                        }
                        
                        nextInsn = nextInsn.getNext();
                    }
                }
            }
        }
        
        return modified;
    }
}
