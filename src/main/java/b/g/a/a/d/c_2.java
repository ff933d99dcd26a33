/*
 * A mutable record for one preview layer. The editor writes it when an item is applied and passes
 * the whole list to the pager adapter's setSelecteds. sencePos is fixed at construction and equals
 * the record's index in the editor's list.
 */
package b.g.a.a.d;

import java.util.List;

/**
 * What the avatar wears on one layer (sencePos): the item Filename picked in tab tabPos, and the
 * colour colorTo given to it by a colour item whose scenes were colorTos (0 and null when none).
 */
public class c_2 {
    /**
     * This stays -1 until an item from some tab is applied to this layer.
     */
    public int tabPos = -1;
    public int sencePos;
    public String Filename;
    public int colorTo;
    public List<Integer> colorTos;

    public c_2(int sencePos) {
        this.sencePos = sencePos;
    }

    public String getFilename() { return Filename; }
    public int getColorTo() { return colorTo; }
    public List<Integer> getColorTos() { return colorTos; }
    public int getSencePos() { return sencePos; }
}
