/*
 * Holds the shareable state of a tinting drawable wrapper: the wrapped drawable's constant state,
 * extra changing configurations, and the tint list and mode. newDrawable builds a TintDrawable
 * from this state on Lollipop and later, and a LegacyTintDrawable on earlier versions.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;

public final class TintedConstantState extends Drawable.ConstantState {
    public Drawable.ConstantState wrapped;
    public int changingConfigs;
    public PorterDuff.Mode tintMode = LegacyTintDrawable.DEFAULT_TINT_MODE;
    public ColorStateList tint = null;

    /**
     * A null state leaves the defaults: no wrapped state, no tint, and
     * LegacyTintDrawable.DEFAULT_TINT_MODE. A non-null state shares its references by assignment.
     */
    public TintedConstantState(TintedConstantState state) {
        if (state != null) {
            changingConfigs = state.changingConfigs;
            wrapped = state.wrapped;
            tint = state.tint;
            tintMode = state.tintMode;
        }
    }

    @Override
    public int getChangingConfigurations() {
        // ORs both flag sets, so a configuration change that affects either this state or the
        // wrapped one is reported.
        return changingConfigs | (wrapped != null ? wrapped.getChangingConfigurations() : 0);
    }

    @Override
    public Drawable newDrawable() {
        return newDrawable(null);
    }

    @Override
    public Drawable newDrawable(Resources res) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return new TintDrawable(this, res);
        } else {
            return new LegacyTintDrawable(this, res);
        }
    }
}
