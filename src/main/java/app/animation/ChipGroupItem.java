/*
 * A list item that draws a presenter's chip state into a ChipGroup row and forwards clicks and
 * range changes to the chip data that the host's resolver returns. bind reads the live state from
 * the presenter, refreshes its theme-dependent colours and icon tint when the theme has changed,
 * and sets the title, icons and subtitle. It then makes the group's child chip views match the
 * regular chips plus any extra names. isSameItem, isSameContent, equals and hashCode compare items
 * through their presenters.
 */
package app.animation;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.text.PrecomputedTextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import kotlin.jvm.internal.Intrinsics;

public final class ChipGroupItem extends ListItem implements ItemListener {
    public final ChipPresenter presenter;
    public final ChipState state;
    public final ChipStyle style;
    public final boolean disabled;
    public final boolean showExtras;

    public ChipGroupItem(AdapterHost adapterHost, ChipPresenter chipPresenter, ChipState chipState, ChipStyle chipStyle, boolean disabled, boolean showExtras) {
        super(adapterHost, 5, ItemDefaults.getDefaultFlags());
        this.presenter = chipPresenter;
        this.state = chipState;
        this.style = chipStyle;
        this.disabled = disabled;
        this.showExtras = showExtras;
        // The view type is picked from presenter.expanded when the item is built: 3 when expanded,
        // 0 otherwise.
        this.viewType = chipPresenter.expanded ? 3 : 0;
    }

    @Override
    public void onItemClick(ItemAdapter.ItemViewHolder itemViewHolder, View view) {
        // A disabled item ignores clicks completely, so the presenter is never asked.
        if (this.disabled) {
            return;
        }
        ChipPresenter chipPresenter = this.presenter;
        AdapterHost adapterHost = this.host;
        if (chipPresenter.canHandleClick(adapterHost, view)) {
            // Chip data is looked up when the click happens, and the click is dropped if the
            // resolver has none.
            ChipData chipData = this.host.chipResolver.getChipData();
            if (chipData == null) {
                return;
            }
            adapterHost.dispatcher.dispatchChipClick(adapterHost, chipData.handler, this);
        }
    }

    @Override
    public boolean onItemLongClick(ItemAdapter.ItemViewHolder itemViewHolder, View view) {
        // Returns false, so long clicks are reported as unhandled.
        return false;
    }

    @Override
    public void onItemRangeChanged(int position, int count) {
        RecyclerView.Adapter<?> adapter;
        ChipPresenter chipPresenter = this.presenter;
        AdapterHost adapterHost = this.host;
        // The presenter can veto the refresh; otherwise the range is passed to the chip data's
        // adapter with a null payload.
        if (chipPresenter.shouldSkipRefresh(adapterHost, false)) {
            return;
        }
        ChipData chipData = this.host.chipResolver.getChipData();
        if (chipData != null && (adapter = chipData.adapter) != null) {
            adapter.notifyItemRangeChanged(position, count, null);
        }
    }

    @Override
    public void bind(ItemAdapter.ItemViewHolder itemViewHolder) {
        ChipPresenter chipPresenter = this.presenter;
        AdapterHost adapterHost = this.host;
        ItemAdapter.ChipViewHolder chipViewHolder = (ItemAdapter.ChipViewHolder) itemViewHolder;
        boolean showExtras = this.showExtras;
        // The state comes from the presenter's stateRef, not from the state field; a missing state
        // fails with IllegalArgumentException.
        ChipState state = chipPresenter.stateRef.get();
        if (state == null) {
            throw new IllegalArgumentException("Failed requirement.");
        }
        Context context = chipViewHolder.itemView.getContext();
        // Colours and icon tint are recomputed only when the cached darkTheme differs from the
        // current context's theme, so binding again in the same theme reuses them. Dark uses
        // chip_background_dark, and light restores defaultBackgroundColor.
        if (!Intrinsics.areEqual(state.darkTheme, ContextTheme.Companion.isDarkTheme(context))) {
            boolean isDarkTheme = ContextTheme.Companion.isDarkTheme(context);
            state.darkTheme = isDarkTheme;
            state.textColor = chipPresenter.resolveTextColor(isDarkTheme);
            state.backgroundColor = isDarkTheme
                    ? ColorStateList.valueOf(ColorUtils.resolveColor(chipPresenter.context, R.color.chip_background_dark))
                    : state.defaultBackgroundColor;
            Drawable icon = state.icon;
            int tintColor = state.textColor;
            if (icon == null) {
                icon = null;
            } else {
                // Mutating first keeps this tint from reaching other users of the same drawable;
                // the old tint list is cleared before the icon is tinted to the text colour.
                Drawable mutate = icon.mutate();
                Drawable wrapDrawable = CompatUtils.wrapDrawable(mutate);
                wrapDrawable.setTintList(null);
                wrapDrawable.setTint(tintColor);
                icon = wrapDrawable;
            }
            state.icon = icon;
        }
        CharSequence dynamicText = state.dynamicText;
        // The fallback text comes from the presenter's default state, not from the live state.
        CharSequence staticText = chipPresenter.getDefaultState().staticText;
        Drawable icon = state.icon;
        boolean hasDynamicText = dynamicText != null && dynamicText.length() != 0;
        TextView titleView = chipViewHolder.titleView;
        // The dynamic text wins; the static text is only the fallback
        if (hasDynamicText || (staticText != null && staticText.length() != 0)) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(hasDynamicText ? dynamicText : staticText);
        } else {
            titleView.setVisibility(View.GONE);
        }
        chipPresenter.bindViews(chipViewHolder);
        ImageView leadingIcon = chipViewHolder.leadingIcon;
        // An end icon takes precedence: when one is present, the leading icon is hidden even if an
        // icon exists.
        boolean showLeadingIcon = (state.endIcon == null) && icon != null;
        if (showLeadingIcon) {
            leadingIcon.setVisibility(View.VISIBLE);
            leadingIcon.setImageDrawable(icon);
        } else {
            leadingIcon.setVisibility(View.GONE);
        }
        Drawable endIcon = state.endIcon;
        Drawable startIcon = state.startIcon;
        CharSequence subtitle = state.subtitle;
        boolean hasEndIcon = endIcon != null;
        boolean hasStartIcon = startIcon != null;
        // subtitle is read without a null check, so the state must always hold a non-null
        // subtitle.
        boolean hasSubtitle = subtitle.length() > 0;
        ImageView endIconView = chipViewHolder.endIconView;
        if (hasEndIcon) {
            endIconView.setVisibility(View.VISIBLE);
            endIconView.setImageDrawable(endIcon);
        } else {
            endIconView.setVisibility(View.GONE);
        }
        // The divider is hidden on every bind.
        chipViewHolder.divider.setVisibility(View.GONE);
        AppCompatTextView subtitleView = chipViewHolder.subtitleView;
        if (hasSubtitle) {
            subtitleView.setVisibility(View.VISIBLE);
            // The subtitle is laid out off the main thread with the view's own text metrics;
            // setTextFuture has the view take the result, waiting at measure time if it is not
            // ready.
            PrecomputedTextCompat.Params params = subtitleView.getTextMetricsParamsCompat();
            TextPrecomputer.PrecomputeTask task = new TextPrecomputer.PrecomputeTask(params, subtitle);
            Executor executor;
            // The shared single-thread executor is created lazily
            synchronized (TextPrecomputer.lock) {
                // The executor is static and shared by all items; the lock stops two concurrent
                // binds from each creating one, and its single thread runs tasks in submission
                // order.
                if (TextPrecomputer.executor == null) {
                    TextPrecomputer.executor = Executors.newFixedThreadPool(1);
                }
                executor = TextPrecomputer.executor;
            }
            executor.execute(task);
            subtitleView.setTextFuture(task);
        } else {
            subtitleView.setVisibility(View.GONE);
        }
        ImageView startIconView = chipViewHolder.startIconView;
        if (hasStartIcon) {
            startIconView.setVisibility(View.VISIBLE);
            startIconView.setImageDrawable(startIcon);
        } else {
            startIconView.setVisibility(View.GONE);
        }
        List<ChipItem> chips = state.chips;
        ExtraChips extraChips = state.extraChips;
        // With extras present and shown, the first chip is not drawn. For example, 4 chips and 2
        // extra names give size 3 and totalSize 5.
        boolean skipFirstChip = extraChips != null && showExtras;
        ChipGroup chipGroup = chipViewHolder.chipGroup;
        int size = chips.size() - (skipFirstChip ? 1 : 0);
        List<CharSequence> names = extraChips != null ? extraChips.names : null;
        int totalSize = size + (names != null ? names.size() : 0);
        // Existing chip views are reused, and only the difference is added or removed. Surplus
        // views are removed from the end, starting at index totalSize.
        int delta = totalSize - chipGroup.getChildCount();
        if (delta != 0) {
            if (delta > 0) {
                for (int j = 0; j < delta; j++) {
                    // New chips take the font provider's typeface; requireNonNull throws if the
                    // provider has no factory.
                    CheckBox chip = new Chip(context, null);
                    FontLoader.TypefaceFactory factory = adapterHost.fontProvider.factory;
                    Objects.requireNonNull(factory);
                    chip.setTypeface(factory.getTypeface(true, true));
                    chipGroup.addView(chip);
                }
            } else {
                // For example, 7 children and totalSize 5 give delta -2, so removeViews(5, 2)
                // drops the last two.
                chipGroup.removeViews(totalSize, -delta);
            }
        }
        int childCount = chipGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            // The first size children show regular chips and the rest show extra names. names is
            // non-null here, because totalSize exceeds size only when names exist.
            if (i < size) {
                // The index shifts by one when the first chip is skipped, so child 0 shows
                // chips[1].
                ChipItem chipItem = chips.get(i + (skipFirstChip ? 1 : 0));
                Chip chip = (Chip) CompatUtils.getChildAt(chipGroup, i);
                chip.setText(chipItem.text);
                chip.setTag(chipItem);
                chip.setChipIcon(chipItem.icon);
                // Each property is set again on every bind because a reused view may have shown an
                // extra name before, for example a stroke width or an icon left over.
                chip.setChipStrokeWidth(0.0f);
                chip.setTextColor(state.textColor);
                chip.setChipBackgroundColor(state.backgroundColor);
                chip.setOnClickListener(new ChipClickListener(chipPresenter, chipItem, state, adapterHost));
            } else {
                // Extra chip colours come from theme attributes on the group's context.
                int extraBackgroundColor = AppUtils.resolveAttributeInt(chipGroup.getContext(), R.attr.extraChipBackground, null, false, 6);
                ColorStateList extraBackground = ColorStateList.valueOf(extraBackgroundColor);
                float strokeWidth = AppUtils.getDimension(chipPresenter.context, R.dimen.extra_chip_stroke);
                // For example, size 3 and child 4 show names[1].
                CharSequence name = names.get(i - size);
                Chip extraChip = (Chip) CompatUtils.getChildAt(chipGroup, i);
                extraChip.setText(name);
                extraChip.setTag(name);
                extraChip.setChipIcon(null);
                extraChip.setChipStrokeWidth(strokeWidth);
                extraChip.setTextColor(AppUtils.resolveAttributeInt(chipGroup.getContext(), R.attr.extraChipTextColor, null, false, 6));
                extraChip.setChipBackgroundColor(extraBackground);
                extraChip.setOnClickListener(new ExtraChipClickListener(extraChip, name, strokeWidth, chipGroup, extraBackground, adapterHost, extraChips));
            }
        }
    }

    @Override
    public boolean isSameItem(ListItem other) {
        // Two items count as the same when they are identical or their presenters report isSameAs.
        if (this == other) {
            return true;
        }
        if (other instanceof ChipGroupItem) {
            return this.presenter.isSameAs(((ChipGroupItem) other).presenter);
        }
        return false;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Equality needs both the superclass check and equal presenters.
        if ((obj instanceof ChipGroupItem) && super.equals(obj)) {
            return Intrinsics.areEqual(this.presenter, ((ChipGroupItem) obj).presenter);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // The superclass hash is mixed with presenter.id by a factor of 31.
        return super.hashCode() * 31 + this.presenter.id;
    }

    @Override
    public ChipStyle getStyle() {
        return this.style;
    }

    @Override
    public boolean isSameContent(ListItem other) {
        // Content matches when the presenters share an identity and have the same number of chips
        // and extras; the chip texts are not compared. Any other item type throws
        // IllegalArgumentException.
        if (other instanceof ChipGroupItem) {
            ChipPresenter chipPresenter = this.presenter;
            ChipGroupItem groupItem = (ChipGroupItem) other;
            if (!chipPresenter.hasSameIdentity(groupItem.presenter)) {
                return false;
            }
            ChipPresenter otherPresenter = groupItem.presenter;
            return chipPresenter.content.chips.size() == otherPresenter.content.chips.size()
                    && chipPresenter.content.extras.size() == otherPresenter.content.extras.size();
        }
        throw new IllegalArgumentException("Failed requirement.");
    }
}
