/*
 * Defines nine-patch backgrounds, each tied to the atlas asset it is cut from and to inset sizes
 * per display resolution. Every constant carries its own map from MEDIUM and HIGH to a set of
 * left, right, top and bottom insets, built once when the constant is created, and exposes it
 * through getResolutionValues. The shared left, right, top and bottom methods look up the caller's
 * resolution in that map and read one edge. A caller can therefore get the asset and the insets
 * without knowing which constant it holds.
 */
package com.belrotro.vgs.client.gdx.assets.ninepatch;

import com.belrotro.vgs.client.api.assets.GameAsset;
import com.belrotro.vgs.client.api.assets.GameNinePatch;
import com.belrotro.vgs.client.api.graphics.DisplayResolution;
import com.belrotro.vgs.client.api.util.CollectionUtil;
import com.belrotro.vgs.client.gdx.assets.CommonAssets;
import com.belrotro.vgs.client.gdx.graphics.SupportedDisplayResolution;

import java.util.Map;

/**
 * Because the constants have their own bodies and the base declares getResolutionValues abstract,
 * each constant must implement it or the enum will not compile.
 */
public enum CommonNinePatches implements GameNinePatch {

    /**
     * HIGH here is MEDIUM doubled (6 to 12 at the sides, 8 to 16 at top and bottom), the pattern
     * most constants follow.
     */
    BLUE_BTN_NINEPATCH(CommonAssets.COMMON_TEXTATLAS) {
        // Each constant body declares its own field, and it is assigned only after the enum's
        // constructor has returned, so that constructor must not call getResolutionValues or it
        // would see null.
        private final Map<DisplayResolution, LeftRightTopBottom> resolutionValues = CollectionUtil.immutableMapOf(
                SupportedDisplayResolution.MEDIUM, Builder.newBuilder().left(6).right(6).top(8).bottom(8).build(),
                SupportedDisplayResolution.HIGH, Builder.newBuilder().left(12).right(12).top(16).bottom(16).build()

        );

        @Override
        protected Map<DisplayResolution, LeftRightTopBottom> getResolutionValues() {
            return resolutionValues;
        }
    },
    GREEN_BTN_NINEPATCH(CommonAssets.COMMON_TEXTATLAS) {
        private final Map<DisplayResolution, LeftRightTopBottom> resolutionValues = CollectionUtil.immutableMapOf(
                SupportedDisplayResolution.MEDIUM, Builder.newBuilder().left(6).right(6).top(8).bottom(10).build(),
                SupportedDisplayResolution.HIGH, Builder.newBuilder().left(12).right(12).top(16).bottom(20).build()

        );

        @Override
        protected Map<DisplayResolution, LeftRightTopBottom> getResolutionValues() {
            return resolutionValues;
        }
    },

    BROWN_BTN_NINEPATCH(CommonAssets.COMMON_TEXTATLAS) {
        private final Map<DisplayResolution, LeftRightTopBottom> resolutionValues = CollectionUtil.immutableMapOf(
                SupportedDisplayResolution.MEDIUM, Builder.newBuilder().left(6).right(6).top(8).bottom(10).build(),
                SupportedDisplayResolution.HIGH, Builder.newBuilder().left(12).right(12).top(16).bottom(20).build()

        );

        @Override
        protected Map<DisplayResolution, LeftRightTopBottom> getResolutionValues() {
            return resolutionValues;
        }
    },
    /**
     * Unlike the doubled pairs, this one goes from 5 to 8 on every edge, so HIGH cannot be derived
     * from MEDIUM by scaling.
     */
    INPUT_TEXTFIELD_BG_NINEPATCH(CommonAssets.UI_TEXTFIELD_BG) {
        private final Map<DisplayResolution, LeftRightTopBottom> resolutionValues = CollectionUtil.immutableMapOf(
                SupportedDisplayResolution.MEDIUM, Builder.newBuilder().left(5).right(5).top(5).bottom(5).build(),
                SupportedDisplayResolution.HIGH, Builder.newBuilder().left(8).right(8).top(8).bottom(8).build()

        );

        @Override
        protected Map<DisplayResolution, LeftRightTopBottom> getResolutionValues() {
            return resolutionValues;
        }
    },
    /**
     * Top differs from the other edges here: MEDIUM 8, 8, 10, 8 becomes 16, 16, 20, 16 at HIGH.
     */
    XU_INFO_BG_NINEPATCH(CommonAssets.GAMES_TEXTATLAS) {
        private final Map<DisplayResolution, LeftRightTopBottom> resolutionValues = CollectionUtil.immutableMapOf(
                SupportedDisplayResolution.MEDIUM, Builder.newBuilder().left(8).right(8).top(10).bottom(8).build(),
                SupportedDisplayResolution.HIGH, Builder.newBuilder().left(16).right(16).top(20).bottom(16).build()

        );

        @Override
        protected Map<DisplayResolution, LeftRightTopBottom> getResolutionValues() {
            return resolutionValues;
        }
    },
    CHAT_BG_NINEPATCH(CommonAssets.COMMON_TEXTATLAS) {
        private final Map<DisplayResolution, LeftRightTopBottom> resolutionValues = CollectionUtil.immutableMapOf(
                SupportedDisplayResolution.MEDIUM, Builder.newBuilder().left(1).right(1).top(2).bottom(1).build(),
                SupportedDisplayResolution.HIGH, Builder.newBuilder().left(2).right(2).top(4).bottom(2).build()

        );

        @Override
        protected Map<DisplayResolution, LeftRightTopBottom> getResolutionValues() {
            return resolutionValues;
        }
    },
    BG_LOADING_NINEPATCH(CommonAssets.COMMON_TEXTATLAS) {
        private final Map<DisplayResolution, LeftRightTopBottom> resolutionValues = CollectionUtil.immutableMapOf(
                SupportedDisplayResolution.MEDIUM, Builder.newBuilder().left(5).right(5).top(8).bottom(3).build(),
                SupportedDisplayResolution.HIGH, Builder.newBuilder().left(10).right(10).top(16).bottom(6).build()

        );

        @Override
        protected Map<DisplayResolution, LeftRightTopBottom> getResolutionValues() {
            return resolutionValues;
        }
    },
    BG_CHAT_NINEPATCH(CommonAssets.COMMON_TEXTATLAS) {
        private final Map<DisplayResolution, LeftRightTopBottom> resolutionValues = CollectionUtil.immutableMapOf(
                SupportedDisplayResolution.MEDIUM, Builder.newBuilder().left(2).right(2).top(2).bottom(2).build(),
                SupportedDisplayResolution.HIGH, Builder.newBuilder().left(4).right(4).top(4).bottom(4).build()

        );

        @Override
        protected Map<DisplayResolution, LeftRightTopBottom> getResolutionValues() {
            return resolutionValues;
        }
    },
    /**
     * Not a clean doubling: top grows from 26 to 51 while the sides go from 2 to 3 and bottom from
     * 2 to 4, so each edge has to be set per resolution.
     */
    POPUP_BG_NINEPATH(CommonAssets.COMMON_TEXTATLAS) {
        private final Map<DisplayResolution, LeftRightTopBottom> resolutionValues = CollectionUtil.immutableMapOf(
                SupportedDisplayResolution.MEDIUM, Builder.newBuilder().left(2).right(2).top(26).bottom(2).build(),
                SupportedDisplayResolution.HIGH, Builder.newBuilder().left(3).right(3).top(51).bottom(4).build()
        );

        @Override
        protected Map<DisplayResolution, LeftRightTopBottom> getResolutionValues() {
            return resolutionValues;
        }
    },
    FRIEND_BG_NINEPATH(CommonAssets.COMMON_TEXTATLAS) {
        private final Map<DisplayResolution, LeftRightTopBottom> resolutionValues = CollectionUtil.immutableMapOf(
                SupportedDisplayResolution.MEDIUM, Builder.newBuilder().left(2).right(2).top(2).bottom(2).build(),
                SupportedDisplayResolution.HIGH, Builder.newBuilder().left(4).right(4).top(4).bottom(4).build()
        );

        @Override
        protected Map<DisplayResolution, LeftRightTopBottom> getResolutionValues() {
            return resolutionValues;
        }
    },

    TAB_NINEPATH(CommonAssets.COMMON_TEXTATLAS) {
        private final Map<DisplayResolution, LeftRightTopBottom> resolutionValues = CollectionUtil.immutableMapOf(
                SupportedDisplayResolution.MEDIUM, Builder.newBuilder().left(8).right(8).top(8).bottom(8).build(),
                SupportedDisplayResolution.HIGH, Builder.newBuilder().left(16).right(16).top(16).bottom(16).build()
        );

        @Override
        protected Map<DisplayResolution, LeftRightTopBottom> getResolutionValues() {
            return resolutionValues;
        }
    },

    /**
     * Left and right stay at 12 for both resolutions; only top and bottom double, from 2 to 4.
     */
    LOADING_BG_NINEPATH(CommonAssets.COMMON_TEXTATLAS) {
        private final Map<DisplayResolution, LeftRightTopBottom> resolutionValues = CollectionUtil.immutableMapOf(
                SupportedDisplayResolution.MEDIUM, Builder.newBuilder().left(12).right(12).top(2).bottom(2).build(),
                SupportedDisplayResolution.HIGH, Builder.newBuilder().left(12).right(12).top(4).bottom(4).build()
        );

        @Override
        protected Map<DisplayResolution, LeftRightTopBottom> getResolutionValues() {
            return resolutionValues;
        }
    },
    RATE_BG_NINEPATH(CommonAssets.COMMON_TEXTATLAS) {
        private final Map<DisplayResolution, LeftRightTopBottom> resolutionValues = CollectionUtil.immutableMapOf(
                SupportedDisplayResolution.MEDIUM, Builder.newBuilder().left(5).right(5).top(24).bottom(7).build(),
                SupportedDisplayResolution.HIGH, Builder.newBuilder().left(10).right(10).top(48).bottom(14).build()
        );

        @Override
        protected Map<DisplayResolution, LeftRightTopBottom> getResolutionValues() {
            return resolutionValues;
        }
    },

    /**
     * The sides stay at 1 for both resolutions while top doubles from 20 to 40;
     * POPUP_BANBE_BG_NINEPATH below has the same shape with 18 and 36.
     */
    POPUP_INFO_BG_NINEPATH(CommonAssets.COMMON_TEXTATLAS) {
        private final Map<DisplayResolution, LeftRightTopBottom> resolutionValues = CollectionUtil.immutableMapOf(
                SupportedDisplayResolution.MEDIUM, Builder.newBuilder().left(1).right(1).top(20).bottom(1).build(),
                SupportedDisplayResolution.HIGH, Builder.newBuilder().left(1).right(1).top(40).bottom(1).build()
        );

        @Override
        protected Map<DisplayResolution, LeftRightTopBottom> getResolutionValues() {
            return resolutionValues;
        }
    },
    POPUP_BANBE_BG_NINEPATH(CommonAssets.COMMON_TEXTATLAS) {
        private final Map<DisplayResolution, LeftRightTopBottom> resolutionValues = CollectionUtil.immutableMapOf(
                SupportedDisplayResolution.MEDIUM, Builder.newBuilder().left(1).right(1).top(18).bottom(1).build(),
                SupportedDisplayResolution.HIGH, Builder.newBuilder().left(1).right(1).top(36).bottom(1).build()
        );

        @Override
        protected Map<DisplayResolution, LeftRightTopBottom> getResolutionValues() {
            return resolutionValues;
        }
    },

    FRIEND_TAB_BG_NINEPATH(CommonAssets.COMMON_TEXTATLAS) {
        private final Map<DisplayResolution, LeftRightTopBottom> resolutionValues = CollectionUtil.immutableMapOf(
                SupportedDisplayResolution.MEDIUM, Builder.newBuilder().left(4).right(4).top(4).bottom(4).build(),
                SupportedDisplayResolution.HIGH, Builder.newBuilder().left(8).right(8).top(8).bottom(8).build()
        );

        @Override
        protected Map<DisplayResolution, LeftRightTopBottom> getResolutionValues() {
            return resolutionValues;
        }
    },

    PROGRESS_BAR_NINEPATCH(CommonAssets.COMMON_TEXTATLAS) {
        private final Map<DisplayResolution, LeftRightTopBottom> resolutionValues = CollectionUtil.immutableMapOf(
                SupportedDisplayResolution.MEDIUM, Builder.newBuilder().left(2).right(2).top(2).bottom(2).build(),
                SupportedDisplayResolution.HIGH, Builder.newBuilder().left(4).right(4).top(4).bottom(4).build()
        );

        @Override
        protected Map<DisplayResolution, LeftRightTopBottom> getResolutionValues() {
            return resolutionValues;
        }
    },
    PROGRESS_BAR_BG_NINEPATCH(CommonAssets.COMMON_TEXTATLAS) {
        private final Map<DisplayResolution, LeftRightTopBottom> resolutionValues = CollectionUtil.immutableMapOf(
                SupportedDisplayResolution.MEDIUM, Builder.newBuilder().left(2).right(2).top(2).bottom(2).build(),
                SupportedDisplayResolution.HIGH, Builder.newBuilder().left(4).right(4).top(4).bottom(4).build()
        );

        @Override
        protected Map<DisplayResolution, LeftRightTopBottom> getResolutionValues() {
            return resolutionValues;
        }
    },
    /**
     * Top and bottom are 0, so no fixed border is kept vertically and the region stretches over
     * its full height, while left 11 and right 3 (22 and 6 at HIGH) keep their size.
     */
    BACAY_TIENCUOC_NINEPATCH(CommonAssets.COMMON_TEXTATLAS) {
        private final Map<DisplayResolution, LeftRightTopBottom> resolutionValues = CollectionUtil.immutableMapOf(
                SupportedDisplayResolution.MEDIUM, Builder.newBuilder().left(11).right(3).top(0).bottom(0).build(),
                SupportedDisplayResolution.HIGH, Builder.newBuilder().left(22).right(6).top(0).bottom(0).build()

        );

        @Override
        protected Map<DisplayResolution, LeftRightTopBottom> getResolutionValues() {
            return resolutionValues;
        }
    },
    TX_HISTORY_NINEPATCH(CommonAssets.COMMON_TEXTATLAS) {
        private final Map<DisplayResolution, LeftRightTopBottom> resolutionValues = CollectionUtil.immutableMapOf(
                SupportedDisplayResolution.MEDIUM, Builder.newBuilder().left(4).right(4).top(4).bottom(4).build(),
                SupportedDisplayResolution.HIGH, Builder.newBuilder().left(8).right(8).top(8).bottom(8).build()

        );

        @Override
        protected Map<DisplayResolution, LeftRightTopBottom> getResolutionValues() {
            return resolutionValues;
        }
    };

    /**
     * Only the asset is stored here; the insets live in each constant body, so a new constant must
     * pass its asset and override getResolutionValues with a map that has an entry for every
     * resolution callers use.
     */
    private CommonNinePatches(GameAsset asset) {
        this.asset = asset;
    }

    private final GameAsset asset;

    /**
     * Most constants pass CommonAssets.COMMON_TEXTATLAS and so return that same object;
     * INPUT_TEXTFIELD_BG_NINEPATCH and XU_INFO_BG_NINEPATCH are tied to other assets.
     */
    @Override
    public GameAsset getAsset() {
        return this.asset;
    }

    /**
     * Looks up the caller's resolution in this constant's map and reads its left inset. Every map
     * has keys MEDIUM and HIGH only, so any other DisplayResolution finds no entry, and no default
     * is supplied here.
     */
    @Override
    public int left(DisplayResolution resolution) {
        return getResolutionValues().get(resolution).getLeft();
    }

    /**
     * Same lookup as left, reading the right inset; for BACAY_TIENCUOC_NINEPATCH this is 3 at
     * MEDIUM and 6 at HIGH.
     */
    @Override
    public int right(DisplayResolution resolution) {
        return getResolutionValues().get(resolution).getRight();
    }

    /**
     * Same lookup, reading the top inset; the widest spread is POPUP_BG_NINEPATH, 26 at MEDIUM
     * against 51 at HIGH.
     */
    @Override
    public int top(DisplayResolution resolution) {
        return getResolutionValues().get(resolution).getTop();
    }

    /**
     * Same lookup, reading the bottom inset; BACAY_TIENCUOC_NINEPATCH returns 0 here at both
     * resolutions.
     */
    @Override
    public int bottom(DisplayResolution resolution) {
        return getResolutionValues().get(resolution).getBottom();
    }

    /**
     * Every constant implements this by returning its own field, so the map is built once per
     * constant and repeated edge lookups do not rebuild it.
     */
    protected abstract Map<DisplayResolution, LeftRightTopBottom> getResolutionValues();

}
