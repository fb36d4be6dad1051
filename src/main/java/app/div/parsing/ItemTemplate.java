/*
 * Stores one ItemSource as an ItemTemplateBase subclass.
 */
package app.div.parsing;

public final class ItemTemplate extends ItemTemplateBase {
    public final ItemSource source;

    public ItemTemplate(ItemSource source) {
        this.source = source;
    }
}
