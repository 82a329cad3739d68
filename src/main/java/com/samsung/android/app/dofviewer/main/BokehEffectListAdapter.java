/*
 * Adapter that supplies BokehEffectList with one button per bokeh effect. It stores the effect
 * metadata, the selected position pushed in by the list and a readiness flag. Each holder compares
 * the stored selected position with its own binding position and, on a match, plays the effect's
 * animation; otherwise it shows the effect's static image. Selection changes send no adapter
 * notifications: the list calls update on specific holders, and items off screen get their look
 * when next bound. Clicks go out by binding position through ItemClickListener.
 */
package com.samsung.android.app.dofviewer.main;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.app.dofviewer.databinding.ShootingModePortraitBokehEffectListItemBinding;
import com.samsung.android.app.livefocusviewercommonlib.model.EffectTypeMetaInfo;
import com.samsung.android.app.livefocusviewercommonlib.utils.Utils;

import java.util.ArrayList;
import java.util.Optional;

class BokehEffectListAdapter extends RecyclerView.Adapter<BokehEffectListAdapter.ViewHolder> {
    private static final String TAG = "DOFV_BokehEffectListAdapter";

    public interface ItemClickListener {
        void onBokehEffectItemClick(int position);
    }

    private ArrayList<EffectTypeMetaInfo> mBokehEffectItems;
    private final Context mContext;
    private final ItemClickListener mItemClickListener;

    /**
     * -1 until the list sets a selection.
     */
    private int mSelectedEffectPosition = -1;
    private boolean mIsBokehEffectReady = false;

    public BokehEffectListAdapter(Context context, ArrayList<EffectTypeMetaInfo> data, ItemClickListener itemClickListener) {
        mContext = context;
        mBokehEffectItems = data;
        mItemClickListener = itemClickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull BokehEffectListAdapter.ViewHolder holder, int position) {
        Log.i(TAG, "onBindViewHolder");
        holder.initialize(mBokehEffectItems.get(position));
    }

    @NonNull
    @Override
    public BokehEffectListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Log.i(TAG, "onCreateViewHolder");
        // attachToRoot is false because RecyclerView attaches the item view itself.
        ShootingModePortraitBokehEffectListItemBinding viewBinding = ShootingModePortraitBokehEffectListItemBinding
                .inflate(LayoutInflater.from(mContext), parent, false);
        ViewHolder holder = new ViewHolder(viewBinding);

        return holder;
    }

    public String getCurrentItemTitle() {
        return "";
    }

    @Override
    public int getItemCount() {
        return mBokehEffectItems.size();
    }

    /**
     * Only replaces the list reference; no change notification is sent here.
     */
    public void refreshAdapter(ArrayList<EffectTypeMetaInfo> updatedMeta) {
        mBokehEffectItems = updatedMeta;
    }

    public void setBokehEffectReady(boolean bokehEffectReady) {
        mIsBokehEffectReady = bokehEffectReady;
        Utils.printDebugLog(TAG, "setBokehEffectReady:" +  mIsBokehEffectReady);
    }

    public void setSelectedEffectPosition(int position) {
        mSelectedEffectPosition = position;
    }

    /**
     * A null holder, meaning the item is not laid out, is skipped. The position must be valid for
     * the current list, or get throws.
     */
    public void update(ViewHolder holder, int bindingAdapterPosition, boolean isSelected) {
        Optional.ofNullable(holder)
                .ifPresent(h -> h.update(mBokehEffectItems.get(bindingAdapterPosition), isSelected));
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final ShootingModePortraitBokehEffectListItemBinding mItemViewBinding;

        public ViewHolder(@NonNull ShootingModePortraitBokehEffectListItemBinding viewBinding) {
            super(viewBinding.getRoot());
            mItemViewBinding = viewBinding;
            // Method reference to onItemClicked, so the listener is set once per holder rather
            // than on every bind.
            mItemViewBinding.bokehEffectButton.setOnClickListener(this::onItemClicked);
        }

        private void onItemClicked(View view) {
            // The binding position is read at click time, so the reported index is current even
            // after items move; NO_POSITION, such as during removal, is dropped.
            int adapterPosition = getBindingAdapterPosition();
            if (mItemClickListener != null && adapterPosition != RecyclerView.NO_POSITION) {
                mItemClickListener.onBokehEffectItemClick(adapterPosition);
            }
        }

        public void initialize(EffectTypeMetaInfo data) {
            update(data, true);
        }

        /**
         * True only while a view Animation set on the item root has started and not yet ended; the
         * button's own animation is not checked here.
         */
        public boolean isAnimationRunning() {
            if (itemView.getAnimation() == null) {
                return false;
            } else if (itemView.getAnimation() != null && itemView.getAnimation().hasStarted() && !itemView.getAnimation().hasEnded()) {
                return true;
            }
            return false;
        }

        public void update(EffectTypeMetaInfo data, boolean isInitialized) {
            Log.i(TAG, "update : " + data.getImageId());


            // Selection is derived from the adapter's stored position, so this stays correct for
            // recycled holders without per-item selected state.
            mItemViewBinding.bokehEffectButton.setSelected(mSelectedEffectPosition == getBindingAdapterPosition());

            if (mItemViewBinding.bokehEffectButton.isSelected()) {
                // The animation resource is looked up by effect ID and unboxed, so BokehUtil must
                // return a non-null value for any effect that can be selected.
                mItemViewBinding.bokehEffectButton.setAnimation(BokehUtil.getLottieResourceId(data.getEffectID()).intValue());
                mItemViewBinding.bokehEffectButton.playAnimation();
            } else {
                // Any running animation is cancelled and cleared before the static image is set,
                // so a holder recycled from the selected item does not keep playing.
                mItemViewBinding.bokehEffectButton.cancelAnimation();
                mItemViewBinding.bokehEffectButton.clearAnimation();
                mItemViewBinding.bokehEffectButton.setImageResource(data.getImageId());
            }
        }
    }
}
