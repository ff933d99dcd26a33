/*
 * Contract for exchanging two integer lists; Dia_col reads both through the getters when the
 * listener is set and passes them back through setColorChange when back is released.
 */
package com.lorvotor.avatar.factory.interfaces;

import java.util.List;

public interface OnSelectColorChange {
    public void setColorChange(List<Integer> color,List<Integer> sences);
    public List<Integer> getColorValue();
    public List<Integer> getSenceValue();
}
