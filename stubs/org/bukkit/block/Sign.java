// Stand-in for Bukkit's Sign block state: four lines of text.
package org.bukkit.block;

public class Sign extends BlockState {
    private final String[] lines;

    Sign(Block block) {
        super(block);
        lines = block.data().lines.clone();
    }

    public String[] getLines() {
        return lines.clone();
    }

    public void setLine(int i, String text) {
        lines[i] = text == null ? "" : text;
    }

    @Override
    void write(Block.Data d) {
        System.arraycopy(lines, 0, d.lines, 0, 4);
    }
}
