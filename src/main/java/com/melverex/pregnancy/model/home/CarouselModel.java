/*
 * Carousel entry with public mutable fields and four int type constants.
 */
package com.melverex.pregnancy.model.home;

public class CarouselModel {

    public static final int BELLY_TYPE = 0;
    public static final int BABY_SIZE_TYPE = 1;
    public static final int DEVELOPMENT_TYPE = 2;
    public static final int UZI_TYPE = 3;

    public int type;
    public int data;
    public String title;
    public String desc;

    /**
     * Any int is accepted for type; nothing checks it against the constants above.
     */
    public CarouselModel(int type, int data, String title, String desc) {
        this.type = type;
        this.data = data;
        this.title = title;
        this.desc = desc;
    }
}
