/*
 * Collects the sections that hold changed block positions, merging duplicates so several blocks in
 * one section mark it only once. flush() marks each section dirty in the level renderer in
 * insertion order and then empties the set, while clear() drops pending sections without marking
 * them.
 */
package com.midadex.dungeons_iso.api.cullers.room;

import java.util.LinkedHashSet;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.SectionPos;

/**
 * Sections whose culled blocks changed, marked dirty in the game's level renderer on flush.
 */
public final class SectionRebuildQueue {
    public static final SectionRebuildQueue INSTANCE = new SectionRebuildQueue();

    private final Set<SectionPos> sections = new LinkedHashSet<>();

    private SectionRebuildQueue() {
    }

    public void add(BlockPos pos) {
        sections.add(SectionPos.of(pos));
    }

    public void flush() {
        for (SectionPos section : sections) {
            Minecraft.getInstance().levelRenderer.setSectionDirty(section.x(), section.y(), section.z());
        }
        sections.clear();
    }

    public void clear() {
        sections.clear();
    }
}
