/*
 * Drives a picture's open, download, unlock and share flow through an integer state and LiveData
 * that ResultDialogController observes. Entry points such as openPicture, openPageSet and suspend
 * reset any earlier flow, pick a state and post values. onDismissed and the ad callbacks move the
 * waiting states back or forward. loadPicture looks for a local file and otherwise calls
 * prepareFile, which unzips and then downloads on the io scheduler, with ValueHandler and
 * TaskRunnable receiving the results. Every LiveData write uses setValue, so these methods must
 * run on the main thread.
 */
package app.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Build;
import android.util.TypedValue;

import androidx.core.content.FileProvider;
import androidx.lifecycle.MutableLiveData;

import cos.mos.jigsaw.CosmosApplication;
import cos.mos.jigsaw.R;
import cos.mos.jigsaw.pojo.PictureFile;
import cos.mos.jigsaw.pojo.PictureInfo;


import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import app.jigsaw.viewmodel.TaskRunnable;

import app.jigsaw.core.AnalyticsTracker;
import app.jigsaw.core.AnalyticsTracker2;
import app.jigsaw.core.AppConfig;
import app.jigsaw.core.CoinManager;
import app.jigsaw.core.PictureLoaderFactory;
import app.jigsaw.core.PictureUrlResolver;

import app.jigsaw.picture.AlbumRepository;
import app.jigsaw.picture.PictureRepository2;

import cos.mos.jigsaw.list.AlbumData;

import u6.AppViewModel;
import u6.DurationFormat;
import u6.OnceConsumer;


import app.jigsaw.category.CategoryNames;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;

/**
 * Flow state sits in public fields so that ResultDialogController, ValueHandler and TaskRunnable
 * can read and change it directly.
 */
public final class PictureViewModel {

    /**
     * Stored as AppViewModel but cast back to PictureListener before each call; the constructor's
     * cast means the listener passed in must be an AppViewModel, or construction throws
     * ClassCastException.
     */
    public final AppViewModel listener;
    public final PictureLoaderFactory repository;
    public final PictureRepository2 fileStore;
    public final DurationFormat analytics;
    /**
     * Its coinCount gates paid page sets in openPageSet, and addCoins credits rewards in
     * ResultDialogController.onShown.
     */
    public final CoinManager coinRepository;
    /** The same coin store, as the daily list's model names it. */
    public final CoinManager coinManager;
    public final AnalyticsTracker2 settingsStore;
    public final AlbumRepository cacheStore;
    public final AppConfig purchases;
    public final PictureUrlResolver fileSystem;
    /**
     * currentPicture is overwritten by each open or load; its prefs and track methods record
     * watermark removal and coin rewards.
     */
    public final AnalyticsTracker selection;

    // ── State ──────────────────────────────────────────────────────────────
    public int state;

    /**
     * A copy of the info in loadPicture, but the caller's own object in openPicture and
     * openPageSet; reset sets it to null.
     */
    public PictureInfo picture;

    /**
     * Null until a local file is found, and again after reset.
     */
    public PictureFile pictureFile;

    /**
     * Set only when openPageSet lets a paid set through because there are enough coins.
     */
    public AlbumData pageSet;

    public int pageIndex = 0;

    /**
     * Reported as the interaction type when the watermark is removed in
     * ResultDialogController.onShown.
     */
    public int interactionType = 8;

    /** Difficulty shown by the share dialog. */
    public int difficulty;

    // ── LiveData ───────────────────────────────────────────────────────────
    public final MutableLiveData uriState;
    /**
     * Set to TRUE by ValueHandler when the download reports an error.
     */
    public final MutableLiveData failureState;
    public final MutableLiveData resultState;
    /**
     * Receives the picture when no local file exists and a download is about to start.
     */
    public final MutableLiveData missingState;
    public final MutableLiveData busyState;
    /**
     * Set to 0 at each loadPicture, then receives download progress capped at 99 by ValueHandler.
     */
    public final MutableLiveData progressState;
    /**
     * Receives a new OnceConsumer(true) at the start of each loadPicture.
     */
    public final MutableLiveData loadingState;
    public final MutableLiveData dialogState;
    public final MutableLiveData completeState;
    public final MutableLiveData openState;
    public final MutableLiveData shareState;
    public final MutableLiveData errorState;
    public final MutableLiveData confirmState;
    public final MutableLiveData pageState;
    public final MutableLiveData pendingState;
    public final MutableLiveData saveState;
    public final MutableLiveData selectState;
    public final MutableLiveData doneState;
    public final MutableLiveData cancelState;
    public final MutableLiveData finishState;
    public final MutableLiveData waitState;
    /**
     * Receives the picture once its local file is known, right before onPictureReady is called.
     */
    public final MutableLiveData readyState;
    public final MutableLiveData processingState;
    public final MutableLiveData lockState;

    // ── Disposables ────────────────────────────────────────────────────────
    public Disposable loadSubscription;
    /**
     * Holds the session inserts started in ResultDialogController.onShown; onCleared disposes
     * them.
     */
    public final CompositeDisposable disposables;
    /**
     * Collects each download subscription that prepareFile starts.
     */
    public final CompositeDisposable pendingDisposables;

    // ── Helpers ────────────────────────────────────────────────────────────
    public boolean fetching;

    /**
     * Every LiveData starts with no value, so observers receive nothing until the first post.
     */
    public PictureViewModel(
            PictureListener listener,
            PictureLoaderFactory repository,
            PictureRepository2 fileStore,
            DurationFormat analytics,
            CoinManager coinRepository,
            AnalyticsTracker2 settingsStore,
            AlbumRepository cacheStore,
            AppConfig app,
            AnalyticsTracker selection,
            PictureUrlResolver fileSystem
    ) {
        this.listener = (AppViewModel) listener;
        this.repository = repository;
        this.analytics = analytics;
        this.fileStore = fileStore;
        busyState = new MutableLiveData();
        processingState = new MutableLiveData();
        confirmState = new MutableLiveData();
        saveState = new MutableLiveData();
        lockState = new MutableLiveData();
        loadingState = new MutableLiveData();
        readyState = new MutableLiveData();
        missingState = new MutableLiveData();
        failureState = new MutableLiveData();
        progressState = new MutableLiveData();
        pendingState = new MutableLiveData();
        cancelState = new MutableLiveData();
        disposables = new CompositeDisposable();
        openState = new MutableLiveData();
        waitState = new MutableLiveData();
        completeState = new MutableLiveData();
        doneState = new MutableLiveData();
        shareState = new MutableLiveData();
        selectState = new MutableLiveData();
        pageState = new MutableLiveData();
        finishState = new MutableLiveData();
        dialogState = new MutableLiveData();
        errorState = new MutableLiveData();
        resultState = new MutableLiveData();
        uriState = new MutableLiveData();
        this.coinRepository = coinRepository;
        this.coinManager = coinRepository;
        this.settingsStore = settingsStore;
        this.cacheStore = cacheStore;
        this.purchases = app;
        this.fileSystem = fileSystem;
        this.selection = selection;
        this.pendingDisposables = new CompositeDisposable();
        this.fetching = false;
    }

    // ── Public API ─────────────────────────────────────────────────────────

    public void suspend() {
        // Ending an earlier flow first posts the closed values and stops its download before state
        // 8 is set.
        if (state != 0) reset();
        state = 8;
        // dialogState and finishState both turn true, which DialogObserver kinds 3 and 8 react to.
        dialogState.setValue(true);
        finishState.setValue(true);
    }

    /**
     * Runs when a dialog or ad closes without a reward. State 3 ends the flow, and 7, 9, 11 and 13
     * fall back to 6, 8, 5 and 12; any other state is left as it is. Example: a dismiss in state
     * 13 returns to 12 and keeps the share flow.
     */
    public void onDismissed() {
        switch (state) {
            case 3:
                reset();
                break;
            case 7:
                state = 6;
                break;
            case 9:
                state = 8;
                break;
            case 11:
                state = 5;
                break;
            case 13:
                state = 12;
                break;
        }
    }

    public void onCleared() {
        // loadSubscription is held on its own field as well as in pendingDisposables, so it is
        // disposed separately here.
        disposables.dispose();
        Disposable disposable =
                loadSubscription;
        if (disposable != null) disposable.dispose();
    }

    // ── Picture loading ────────────────────────────────────────────────────

    public void loadPicture(PictureInfo info) {
        selection.currentPicture = info;

        // DialogObserver kind 17 reacts to this start-of-load event.
        loadingState.setValue(
                new OnceConsumer(true)
        );

        // Only one download may run at a time. The previous one is disposed before the new lookup,
        // so its late progress or result can't reach the new picture's LiveData.
        Disposable d = loadSubscription;
        if (d != null) {
            d.dispose();
        }

        this.picture = info.copy();
        // Progress restarts at 0 for each picture.
        progressState.setValue(0);
        pictureFile = repository.findLocalPicture(info);

        // With no local file, fetching marks that onPictureReady is still owed, and prepareFile
        // with online true may start a download.
        if (pictureFile == null) {
            fetching = true;
            missingState.setValue(picture);
            prepareFile(picture, true);
        } else {
            // A file already on disk is reported at once, and fetching is left untouched.
            readyState.setValue(picture);
            ((PictureListener) listener).onPictureReady(picture, pictureFile);
        }
    }

    /**
     * Unzips the named image, then looks up the local file again. If a file is found, it is
     * stored, and when loadPicture is waiting (fetching), ready is posted once and fetching is
     * cleared. If none is found, online false throws a RuntimeException and online true starts a
     * download whose completion TaskRunnable kind 1 handles.
     */
    public void prepareFile(final PictureInfo info, final boolean online) {
        final String imageName = info.data.name;
        repository.unzipPicture(imageName);

        // The lookup runs after unzipPicture, so any file that call produces is found here.
        final PictureFile file = repository.findLocalPicture(info);

        if (file == null) {
            if (!online) {
                throw new RuntimeException("file is null");
            }

            // Runs on the io scheduler. Progress and errors go to ValueHandler kinds 0 and 1, and
            // completion goes to TaskRunnable, on the main thread where the LiveData are written.
            this.loadSubscription = repository.createLoader(info)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            new ValueHandler(this, 0),
                            new ValueHandler(this, 1),
                            new TaskRunnable(1, this, info)
                    );

            // Also kept in loadSubscription, which the next loadPicture, reset or onCleared
            // disposes.
            pendingDisposables.add(loadSubscription);
        } else {
            pictureFile = file;
            // When a file is found while no load is waiting, only pictureFile changes, so ready is
            // not posted twice.
            if (fetching) {
                readyState.setValue(picture);
                ((PictureListener) listener).onPictureReady(picture, pictureFile);
                fetching = false;
            }
        }
    }

    /**
     * Picks the file to share for uuid and posts its Uri to uriState. With withoutWatermark true,
     * the local picture file is shared as it is. Otherwise a watermarked copy is built if it is
     * missing and checked for readability; if it can't be decoded, the local picture is shared
     * instead.
     */
    public void makeShareUri(String uuid, boolean withoutWatermark) {

        File shareFile;

        if (withoutWatermark){
            File userFile = fileSystem.localPictureFile(uuid);
            shareFile = userFile;
        } else {
            File thumbnailFile = fileSystem.shareWatermarkFile(uuid);
            File watermarkedFile = fileSystem.shareWatermarkFile(uuid);

            // The copy is rebuilt only when the watermark file is absent, so an existing one is
            // reused.
            boolean needsRegenerate = watermarkedFile == null || !watermarkedFile.exists();

            if (needsRegenerate) {
                File srcFile = fileSystem.localPictureFile(uuid);
                File dstFile = fileSystem.shareWatermarkFile(uuid);

                Bitmap sourceBitmap = null;
                Bitmap watermarkBitmap = null;

                try {
                    String filePath = srcFile.getPath();
                    // decodeFile returns null for a missing or unreadable file; drawing is then
                    // skipped and the check below falls back.
                    sourceBitmap = BitmapFactory.decodeFile(filePath);

                    if (sourceBitmap != null) {
                        int size = 960;
                        int sourceSize = sourceBitmap.getWidth();
                        // The scale maps the source width onto 960 pixels; for example, a
                        // 1920-wide picture gives 0.5 and a 480-wide one gives 2.0.
                        float scaleFactor = (size + 0.0f) / sourceSize;

                        Matrix matrix = new Matrix();
                        matrix.postScale(scaleFactor, scaleFactor);

                        // Scale the source image so it fits the square canvas; extra height is cropped
                        Bitmap scaledBitmap = Bitmap.createBitmap(
                                sourceBitmap, 0, 0,
                                sourceBitmap.getWidth(), sourceBitmap.getWidth(),
                                matrix, true
                        );

                        // The source is freed as soon as the scaled copy exists, which lowers peak
                        // bitmap memory.
                        if (!sourceBitmap.isRecycled()) sourceBitmap.recycle();

                        // ARGB_4444 uses half the memory per pixel of ARGB_8888, at the cost of
                        // colour depth.
                        Bitmap composite = Bitmap.createBitmap(
                                size, size,
                                Bitmap.Config.ARGB_4444
                        );

                        Canvas canvas = new Canvas(composite);
                        Paint paint = new Paint();
                        paint.setAntiAlias(true);
                        paint.setFilterBitmap(true);
                        // Drawing into a 0 to 960 rect fits the scaled bitmap exactly, even if
                        // rounding left it a pixel off.
                        canvas.drawBitmap(
                                scaledBitmap, null,
                                new RectF(0, 0, size, size),
                                paint
                        );

                        Context context = CosmosApplication.appContext;
                        int watermarkId = R.drawable.ic_watermark;

                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inPreferredConfig = Bitmap.Config.ARGB_4444;
                        TypedValue value = new TypedValue();

                        // This first open only fills the TypedValue to read the resource's
                        // density, then closes the stream.
                        context.getResources().openRawResource(watermarkId, value).close();
                        int density = value.density;
                        // inScaled false with the resource's own density keeps the watermark at
                        // its stored pixel size instead of scaling it to the screen.
                        options.inTargetDensity = density;
                        options.inScaled = false;
                        try (InputStream watermarkStream =
                                     context.getResources().openRawResource(watermarkId)) {
                            watermarkBitmap = BitmapFactory.decodeStream(
                                    watermarkStream,
                                    null, options
                            );
                        }

                        // The watermark fills a 142 by 34 pixel rect that ends 28 pixels from the
                        // right and bottom edges of the 960 canvas.
                        canvas.drawBitmap(
                                watermarkBitmap, null,
                                new RectF(790, 898, 932, 932),
                                paint
                        );

                        if (!watermarkBitmap.isRecycled()) watermarkBitmap.recycle();

                        // The result of mkdirs is ignored; it is false when the folder already
                        // exists.
                        File parentDir = dstFile.getParentFile();
                        boolean ignored = parentDir.mkdirs();

                        if (dstFile.exists()) {
                            boolean ignored1 = dstFile.delete();
                        }

                        try (OutputStream outputStream = new FileOutputStream(dstFile)) {
                            // JPEG at quality 100 drops alpha. This file is what the share Uri
                            // points at.
                            composite.compress(
                                    Bitmap.CompressFormat.JPEG, 100, outputStream
                            );
                        }

                        if (!scaledBitmap.isRecycled()) scaledBitmap.recycle();
                        if (!composite.isRecycled()) composite.recycle();
                    }
                } catch (Throwable error) {
                    String msg = error.toString();
                    error.printStackTrace();

                    // On any failure, a partly written file is deleted, so the next call rebuilds
                    // it and the check below finds no file.
                    if (dstFile != null && dstFile.exists()) {
                        boolean ignored1 = dstFile.delete();
                    }
                }
            }

            boolean needFallback;
            if (thumbnailFile != null && thumbnailFile.exists()) {
                // inJustDecodeBounds reads only the header; an outWidth or outHeight of -1 means
                // the file could not be decoded.
                BitmapFactory.Options probe = new BitmapFactory.Options();
                probe.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(
                        thumbnailFile.getAbsolutePath(), probe
                );
                int height = probe.outHeight;
                needFallback = (probe.outWidth == -1 || height == -1);
            } else {
                needFallback = true;
            }

            // The fallback deletes the unreadable file and shares the local picture without a
            // watermark.
            if (needFallback) {
                boolean ignored = (thumbnailFile != null && thumbnailFile.exists()) && thumbnailFile.delete();
                File srcFile = fileSystem.localPictureFile(uuid);
                thumbnailFile = srcFile;
            }

            shareFile = thumbnailFile;
        }

        String absolutePath = shareFile.getPath();
        boolean ignored2 = shareFile.exists();
        Uri localUri;

        if (Build.VERSION.SDK_INT >= 24) {
            String authority = CosmosApplication.appContext.getPackageName() + ".fileprovider";
            // FileProvider maps the file to a content Uri under the root of res/xml/file_paths
            // that contains it.
            localUri = FileProvider.getUriForFile(CosmosApplication.appContext, authority, shareFile);
        } else {
            localUri = Uri.fromFile(shareFile);
        }

        // A null Uri posts nothing, and the last posted Uri stays.
        if (localUri != null) {
            uriState.setValue(localUri);
        }

    }

    // ── State-machine entry points ─────────────────────────────────────────

    public void openPicture(PictureInfo info) {
        String imageName = info.data.name;
        // Any earlier flow is reset first. The checks then run in order: purchase needed (state 5,
        // open dialog), pending upload (state 3, confirm), complete (state 12), and otherwise the
        // listener opens the picture as a new game.
        if (state != 0) reset();
        selection.currentPicture = info;
        PictureFile pictureFile = repository.findLocalPicture(info);

        if (info.needsPurchase()) {
            purchases.isHighVersionChannel();
            picture = info;
            state = 5;
            dialogState.setValue(true);
            openState.setValue(info);

        } else if (info.isPendingUpload()) {
            picture = info;
            state = 3;
            // The confirm event carries 0 when the picture has an albumId and 1 when albumId is
            // null.
            OnceConsumer event = new OnceConsumer(info.data.albumId != null ? 0 : 1);
            confirmState.setValue(event);

        } else if (info.isComplete()) {
            // A finished picture is offered for sharing (state 12, the share dialog).
            picture = info;
            state = 12;
            completeState.setValue(info);

        } else if (info.progress == null) {
            ((PictureListener) listener).openPicture(info, true);

        } else if (
                info.getPinned() == Boolean.TRUE) {
            if (pictureFile != null && info.hasLocalCopy()) {
                ((PictureListener) listener).openPicture(info, true);
            } else {
                ((PictureListener) listener).openPicture(info, true);
            }
        } else {
            ((PictureListener) listener).openPicture(info, true);
        }
    }

    /** Opening the picture of the last-play card (LastPlayClickListener names it so). */
    public void open(PictureInfo info) {
        openPicture(info);
    }

    /** Opening a picture of a list (the item list names it so). */
    public void startPicture(PictureInfo info) {
        openPicture(info);
    }

    /**
     * Free sets, and loads of more pages, open the picture directly. For a paid set, the price is
     * 800 at page index 0 and 50 times the index otherwise, so index 3 costs 150. With enough
     * coins, state 5 offers the unlock; without them, state 10 posts waitState.
     */
    public void openPageSet(int pageIndex,
                            PictureInfo picture,
                            AlbumData pageSet,
                            boolean isLoadMore
                            ) {
        // pageIndex is stored before reset, which does not clear it.
        this.pageIndex = pageIndex;
        if (state != 0) reset();
        selection.currentPicture = picture;

        if (!pageSet.isPaid() || isLoadMore){
            openPicture(picture);
        } else {
            int price = 800;
            int base = CategoryNames.baseCoins;
            if (pageIndex > 0) {
                price = pageIndex * 50;
            }

            int needed = price;
            int available = coinRepository.coinCount;

            // A balance equal to the price counts as enough; 150 coins unlock a price of 150.
            if (available >= needed) {
                this.pageSet = pageSet;
                this.picture = picture;
                state = 5;
                dialogState.setValue(true);
                openState.setValue(picture);
            } else {
                this.picture = picture;
                state = 10;
                dialogState.setValue(true);
                waitState.setValue(picture);
            }
        }

    }

    // ── Reset ──────────────────────────────────────────────────────────────

    public void reset() {
        // Returns to state 0 and posts closed values (false or null) to the dialog LiveData, so
        // observers close their dialogs. uriState, progressState and resultState keep their last
        // values.
        state = 0;
        picture = null;
        pictureFile = null;
        pageSet = null;

        busyState.setValue(false);
        processingState.setValue(false);

        openState.setValue(null);
        pendingState.setValue(null);

        pageState.setValue(false);
        finishState.setValue(false);

        waitState.setValue(null);
        completeState.setValue(null);

        dialogState.setValue(false);
        doneState.setValue(false);
        shareState.setValue(false);

        Disposable disposable =
                loadSubscription;
        // Stops an in-flight download, so its callbacks no longer update this model.
        if (disposable != null) disposable.dispose();
    }
}
