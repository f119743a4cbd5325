package com.obbetix.indian.army.suits;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The sticker grid: the drawables named after each StickerType in enum order, by the type's name
 * in lower case with a running number (uniforms_1, uniforms_2, crown_1, ...).
 */
public class ImageSelectActivity extends BackgroundActivity {

    @Override
    protected List<Integer> getImageIds() {
        List<Integer> ids = new ArrayList<>();
        for (StickerType type : StickerType.values()) {
            String prefix = type.name().toLowerCase(Locale.ROOT) + "_";
            int id;
            for (int i = 1; (id = getResources().getIdentifier(prefix + i, "drawable", getPackageName())) != 0; i++) {
                ids.add(id);
            }
        }
        return ids;
    }
}
