/*
 * Binds one card per group of challenge pictures. Each card shows an album reward image and a grid
 * of per-piece progress. The grid is fed as PieceState items to a nested PieceProgressAdapter. The
 * card also shows a completed count, the latest completion date once every picture is done, and
 * one of three control layouts chosen by whether this group and the one before it are finished.
 * The public fields are filled from outside before binding. itemCount is returned as is, so it
 * must not exceed groups.size(), or binding reads past the list.
 */
package challenge;

import android.content.Context;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import cos.mos.jigsaw.list.AlbumData;
import album.PieceState;

import app.binding.ChallengeBinding;

import com.facebook.drawee.view.SimpleDraweeView;

import androidx.core.widget.ImageViewCompat;

import app.jigsaw.core.PictureUrlResolver;
import app.jigsaw.core.ScreenMetrics;

import cos.mos.jigsaw.challenge.ChallengeFragment;
import cos.mos.jigsaw.challenge.LevelView;
import cos.mos.jigsaw.pojo.PictureInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public final class LevelAdapter extends RecyclerView.Adapter {

    public ArrayList groups;
    public AlbumData currentPicture;
    public int selectedGroup, selectedPosition;
    public ChallengeFragment fragment;
    public int itemCount;
    public ScreenMetrics dimensions;
    public PictureUrlResolver imageCache;

    /**
     * Returns null for a missing list or an index outside 0 to size-1, instead of throwing.
     */
    public List<PictureInfo> getGroup(int pos) {
        if (groups != null && pos >= 0 && pos < groups.size()) {
            return (List<PictureInfo>) groups.get(pos);
        }
        return null;
    }

    /**
     * Both indexes are bounds-checked, so a stale selection yields null instead of an exception.
     */
    public PictureInfo getSelectedPicture() {
        if (groups != null && selectedGroup >= 0 && selectedGroup < groups.size()) {
            if (selectedPosition >= 0 && selectedPosition < ((List) groups.get(selectedGroup)).size()) {
                return (PictureInfo) ((List) groups.get(selectedGroup)).get(selectedPosition);
            }
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // The holder keeps the last bound position. That value is used below as pos when comparing
        // with selectedGroup.
        LevelHolder holder = (LevelHolder) viewHolder;
        holder.position = position;
        LevelAdapter adapter = holder.adapter;
        // pictures and picList below are the same list; both are groups.get(position).
        List<PictureInfo> pictures = (List<PictureInfo>) adapter.groups.get(position);
        ChallengeBinding binding = holder.binding;
        LevelView levelView = binding.levelView;
        View headerLayout = binding.headerLayout;
        View pending = binding.bottomLayout;

        View panelLayout = binding.panelLayout;
        AlbumData picture = adapter.currentPicture;
        List<PictureInfo> picList = (List<PictureInfo>) adapter.groups.get(position);
        int pos = holder.position;
        int selectedGroup = adapter.selectedGroup;
        int selectedPosition = adapter.selectedPosition;
        ScreenMetrics dimensions = adapter.dimensions;
        PictureUrlResolver imageCache = adapter.imageCache;

        /*
         * assign dimensions to view
         */
        int accentColor = levelView.accentColor;
        Context context = levelView.mContext;
        levelView.setPieceColor(picture);
        // Card corner radius is rescaled on every bind through ScreenMetrics.
        levelView.cardView.setRadius(dimensions.scaleToFloat(8));
        if (picture != null) {
            // reward image: asset first, then a cached file, else the base uri
            SimpleDraweeView imageView = levelView.imageView;
            String name = picture.album.name;
            // The name is built from the album name and the 1-based card position: album "forest"
            // at position 0 gives "forest_reward_1.jpg". A bundled asset is tried first, then a
            // local file named without the extension, and otherwise a path under picsBaseUri.
            String rewardName = name + "_reward_" + (pos + 1);
            String fileName = rewardName + ".jpg";
            Uri uri = imageCache.getAssetFileUri(fileName);
            if (uri == null) {
                File file = imageCache.localPictureFile(rewardName);
                if (file != null && file.exists()) {
                    uri = Uri.fromFile(file);
                } else {
                    uri = imageCache.picsBaseUri.buildUpon().appendPath(fileName).build();
                }
            }
            imageView.setImageURI(uri);
        }

        // Grid side from the picture count: 4 gives 2 and 9 gives 3. Other counts are truncated,
        // so 5 also gives 2.
        int gridSize = (int) Math.sqrt(picList.size());

        // The piece adapter is created on the first bind of this LevelView and again when the grid
        // size changes. Other binds reuse it, so its palette comes from the group it was made for.
        if (levelView.levelAdapter == null
                || ((GridLayoutManager) levelView.recyclerView.getLayoutManager()).getSpanCount() != gridSize) {
            // create adapter
            levelView.levelAdapter = new PieceProgressAdapter(levelView, gridSize, picture);
            levelView.recyclerView.setAdapter(levelView.levelAdapter);
            // A new GridLayoutManager with the new span count replaces the old one, so the next
            // bind sees a matching span count and keeps this adapter.
            levelView.recyclerView.setLayoutManager(new GridLayoutManager(context, gridSize));
            ((SimpleItemAnimator) levelView.recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
            // Turning off change animations and their duration makes a resubmitted progress value
            // redraw in place instead of cross-fading.
            levelView.recyclerView.getItemAnimator().setChangeDuration(0);
        }
        // Set before submitList creates any piece holders. Their constructors read these
        // dimensions to size the progress ring.
        if (levelView.levelAdapter.dimensions == null)
            levelView.levelAdapter.dimensions = dimensions;
        // set adapter items
        ArrayList<PieceState> dataList = new ArrayList<>();

        // which row is visible
        levelView.topRow.setVisibility(View.GONE);
        // Both rows are hidden first so that a recycled card never shows the row from its earlier
        // group.
        levelView.bottomRow.setVisibility(View.GONE);
        picList.size();
        // Only groups of 4 or 9 pictures fill dataList. Any other size submits an empty list and
        // leaves both rows hidden.
        if (picList.size() == 4) {

            levelView.topRow.setVisibility(View.VISIBLE);
            for (int j = 0; j < levelView.row1Cells.size(); j++) {
                boolean selectedPiece = false;

                // A cell gets the accent tint only in the selected group, at the selected index.
                if (pos == selectedGroup && j == selectedPosition) {
                    ImageViewCompat.setImageTintList((ImageView) levelView.row1Cells.get(j), ColorStateList.valueOf(accentColor));
                    selectedPiece = true;
                } else {
                    // Unselected cells alternate between the two piece colors according to
                    // cornerPattern.
                    int color = (levelView.cornerPattern[j] == 0)
                            ? levelView.pieceColorStart
                            : levelView.pieceColorEnd;
                    ImageViewCompat.setImageTintList((ImageView) levelView.row1Cells.get(j), ColorStateList.valueOf(color));
                }

                // update progress based on status
                int progress = (picList.get(j).progress != null && picList.get(j).progress != 0)
                            ? picList.get(j).progress : 0;

                ((AppCompatImageView) levelView.row1Cells.get(j)).clearAnimation();
                ((AppCompatImageView) levelView.row2Cells.get(j)).clearAnimation();

                // A progress of 100 hides both cells. A negative value shows them with a looping
                // animation. Values 0 to 99 show them still. clearAnimation above stops any
                // animation left from an earlier bind.
                if (progress == 100) {
                    ((AppCompatImageView) levelView.row1Cells.get(j)).setVisibility(View.GONE);
                    ((AppCompatImageView) levelView.row2Cells.get(j)).setVisibility(View.GONE);
                } else {
                    ((AppCompatImageView) levelView.row1Cells.get(j)).setVisibility(View.VISIBLE);
                    ((AppCompatImageView) levelView.row2Cells.get(j)).setVisibility(View.VISIBLE);
                    if (progress < 0) {

                        ((AppCompatImageView) levelView.row1Cells.get(j)).startAnimation(
                                AnimationUtils.loadAnimation(context, 2130771991));
                        ((AppCompatImageView) levelView.row2Cells.get(j)).startAnimation(
                                AnimationUtils.loadAnimation(context, 2130771991));
                    }
                }

                // The piece adapter receives the same index, progress and selection that tinted
                // this cell.
                PieceState data = new PieceState(j, progress, selectedPiece);
                dataList.add(data);
            }
        } else if (picList.size() == 9) {

            // Nine-piece case, the same as the four-piece branch but on the lower rows and using
            // edgePattern.
            levelView.bottomRow.setVisibility(View.VISIBLE);
            for (int j = 0; j < levelView.row3Cells.size(); j++) {
                boolean selectedPiece = false;

                if ((pos == selectedGroup && j == selectedPosition)) {
                    ImageViewCompat.setImageTintList((ImageView) levelView.row3Cells.get(j), ColorStateList.valueOf(accentColor));
                    selectedPiece = true;
                } else {
                    int color = (levelView.edgePattern[j] == 0)
                            ? levelView.pieceColorStart
                            : levelView.pieceColorEnd;
                    ImageViewCompat.setImageTintList((ImageView) levelView.row3Cells.get(j), ColorStateList.valueOf(color));
                }

                // update progress based on status
                int progress = (picList.get(j).progress != null && picList.get(j).progress != 0)
                            ? picList.get(j).progress : 0;

                ((AppCompatImageView) levelView.row3Cells.get(j)).clearAnimation();
                ((AppCompatImageView) levelView.row4Cells.get(j)).clearAnimation();

                if (progress == 100) {
                    ((AppCompatImageView) levelView.row3Cells.get(j)).setVisibility(View.GONE);
                    ((AppCompatImageView) levelView.row4Cells.get(j)).setVisibility(View.GONE);
                } else {
                    ((AppCompatImageView) levelView.row3Cells.get(j)).setVisibility(View.VISIBLE);
                    ((AppCompatImageView) levelView.row4Cells.get(j)).setVisibility(View.VISIBLE);
                    if (progress < 0) {

                        ((AppCompatImageView) levelView.row3Cells.get(j)).startAnimation(
                                AnimationUtils.loadAnimation(context, 2130771991));
                        ((AppCompatImageView) levelView.row4Cells.get(j)).startAnimation(
                                AnimationUtils.loadAnimation(context, 2130771991));
                    }
                }

                PieceState data = new PieceState(j, progress, selectedPiece);
                dataList.add(data);
            }


        }

        // ListAdapter diffs this list against the previous one and rebinds only the pieces that
        // changed.
        levelView.levelAdapter.submitList(dataList);

        /*
         *  set progress, title and completion date
         */
        int count2 = 0;
        // c is the group size. An empty group gives 0/0, so the progress is NaN, and the group
        // counts as complete with a date at time 0.
        int c = pictures.size();
        long latestTime = 0;
        for (PictureInfo i : pictures) {
            if (i.isComplete()) {
                count2++;
                // Keeps the largest elapsed value among completed pictures as the completion
                // timestamp in milliseconds.
                latestTime = Math.max(i.elapsed, latestTime);
            }
        }

        // For example, 3 of 4 done gives progress 0.75 and the text "3/4".
        binding.progressView.setProgress((float) (count2) / c);
        binding.levelText.setText(count2 + "/" + c);
        if (picture != null) binding.titleText.setText(picture.album.displayName);
        // The date is written only when every picture is complete.
        if (count2 == c) {
            int month, day, year;
            // The shared static Calendar converts the timestamp in the device time zone. MONTH is
            // zero-based, hence the +1 below.
            calendar.setTimeInMillis(latestTime);
            month = calendar.get(Calendar.MONTH);
            day = calendar.get(Calendar.DATE);
            year = calendar.get(Calendar.YEAR);
            String dateString = (month + 1) + "/" + day + "/" + year;
            binding.subtitleText.setText(dateString);
        }


        /*
         * Level control layout
         */
        pending.setVisibility(View.GONE);
        // All three control layouts are hidden, and exactly one is shown again below.
        headerLayout.setVisibility(View.GONE);
        panelLayout.setVisibility(View.GONE);

        int prevPos = position - 1;
        // If the previous group is unfinished, panelLayout shows. If it is finished, headerLayout
        // shows when this group is complete and bottomLayout when it is not. The first group has
        // no predecessor and uses only the last two rules.
        if (prevPos >= 0) {
            int prevCount = 0;
            int prevNumPictures = ((List) adapter.groups.get(prevPos)).size();
            for (PictureInfo i : (List<PictureInfo>) adapter.groups.get(prevPos)) {
                if (i.isComplete()) prevCount++;
            }
            if (prevCount != prevNumPictures) panelLayout.setVisibility(View.VISIBLE);
            else if (count2 == c) headerLayout.setVisibility(View.VISIBLE);
            else pending.setVisibility(View.VISIBLE);
        } else if (count2 == c) headerLayout.setVisibility(View.VISIBLE);
        else pending.setVisibility(View.VISIBLE);

    }


    @NonNull
    @Override
    public LevelHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // Each card is inflated through data binding into a ChallengeBinding, and the holder gets
        // this adapter so bind can read its fields.
        ChallengeBinding binding = (ChallengeBinding) androidx.databinding.DataBindingUtil.inflate(
                layoutInflater, 2131558515, parent, false, null);
        return new LevelHolder(this, binding);
    }

    public static final Object lock = new Object();
    /**
     * One instance shared by all adapters, reset with setTimeInMillis before every use.
     */
    public static final Calendar calendar = Calendar.getInstance();


}
