/*
 * A record of one editor tab, filled by Gson from data.json through k. Only the title can be set
 * in code, so every other value comes from the file. The editor reads title and layer to build the
 * title strip and the preview layers, and k reads nextUrl and nextBUrl to find the tab's item
 * list.
 */
package b.g.a.a.d;

/**
 * A tab of the editor: tips 0 is the background tab, above 0 an item tab, below 0 a colour tab.
 * nextUrl names its item set, nextBUrl the set shown when toggled; layer is the preview layer it
 * fills.
 */
public class b_2 {
    private String title;
    private int tips;
    private String nextUrl;
    private String nextBUrl;
    private boolean edit;
    private boolean delete;
    /**
     * This is an index into the editor's per-layer list. The editor creates layers up to the
     * highest value any tab gives, so the layer numbers may leave gaps.
     */
    private int layer;

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public int getTips() { return tips; }
    public String getNextUrl() { return nextUrl; }
    public String getNextBUrl() { return nextBUrl; }
    public boolean getEdit() { return edit; }
    public boolean getDelete() { return delete; }
    public int getLayer() { return layer; }
}
