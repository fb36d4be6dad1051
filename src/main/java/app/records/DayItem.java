package app.records;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One card of the meal plan: a title, an image resource, a text, two numbers, a list of
 * TitleRecords (recipes or advice) and a list of TextHolders (steps or facts). Serializable, so it
 * travels in intents and bundles under "MP_OBJECT".
 */
public final class DayItem implements Serializable {
    public final String title;
    public final int imageUrl;
    public final String products;
    public final int calories;
    public final int weight;
    public final ArrayList recipes;
    public final ArrayList steps;

    public DayItem(String title, int imageUrl, String products, int calories, int weight, List recipes, List steps) {
        this.title = title;
        this.imageUrl = imageUrl;
        this.products = products;
        this.calories = calories;
        this.weight = weight;
        this.recipes = (ArrayList) recipes;
        this.steps = (ArrayList) steps;
    }
}
