package app.core2;

import androidx.room.RoomSQLiteQuery;
import androidx.room.RoomDatabase;
import androidx.room.util.CursorUtil;


import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.ParcelFileDescriptor;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.util.Pair;
import androidx.core.util.Pools;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.badlogic.gdx.utils.ObjectFloatMap;
import com.esotericsoftware.spine.Animation;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.SkeletonData;
import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.ImageHeaderParser.ImageType;
import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;
import com.bumptech.glide.util.Preconditions;
import com.bumptech.glide.util.pool.FactoryPools;

import app.dialog.PictureListener;
import cos.mos.jigsaw.pojo.PictureInfo;
import app.selection.AlbumSelectionListener;
import u6.AppViewModel;

import cos.mos.jigsaw.db.AppDatabase_Impl;

import cos.mos.jigsaw.entity.AlbumEntity;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;

import javax.net.ssl.HttpsURLConnection;

/**
 * The meaning of source, target and extra depends on the kind set by each constructor. Methods
 * cast the slots to their own kind's types, so calling a method meant for another kind throws
 * ClassCastException.
 */
public final class MultiHelper implements Pools.Pool {
    public final int kind;
    public Object source;
    public Object target;
    public Object extra;

    public MultiHelper(Object object, Object object2, Object object3, int i) {
        this.kind = i;
        this.source = object;
        this.target = object2;
        this.extra = object3;
    }
    /**
     * Kind 7 starts both slots on the shared immutable empty list.
     */
    public MultiHelper() {
        this.kind = 7;
        this.target = Collections.EMPTY_LIST;
        this.source = Collections.EMPTY_LIST;
    }

    public MultiHelper(AlbumSelectionListener callback) {
        this.kind = 11;
        this.source = (AppViewModel) callback;
        this.target = new MutableLiveData(null);
        this.pendingCount = this.target;
    }

    /**
     * Kind 11, the My Work pages' delete confirmation: the chosen ids, and their count (in the
     * LiveData, target) while the confirmation shows, null otherwise.
     */
    public HashSet pendingItems;
    public Object pendingCount;

    /** Kind 11: the confirmation was accepted; the page's view model deletes the chosen items. */
    public void deletePending() {
        HashSet items = pendingItems;
        pendingItems = null;
        ((MutableLiveData) this.target).setValue(null);
        if (items != null) {
            ((AlbumSelectionListener) this.source).deleteSelected(items);
        }
    }

    /** Kind 11 on the in-progress page: a tapped picture is resumed. */
    public void openPicture(PictureInfo info) {
        ((PictureListener) this.source).openPicture(info, false);
    }

    /**
     * Kind 8: extra is the pool, source the factory and target the resetter.
     */
    public MultiHelper(Pools.Pool acquire, FactoryPools.Factory factory, FactoryPools.Resetter resetter) {
        this.kind = 8;

        this.extra = acquire;
        this.source = factory;
        this.target = resetter;
    }

    /**
     * The factory is used only when the pool returns null.
     */
    @Override
    public Object acquire() {
        Object instance = ((Pools.Pool) this.extra).acquire();
        if (instance == null) {
            instance = ((FactoryPools.Factory) this.source).create();
            if (Log.isLoggable("FactoryPools", 2)) {
                Log.v("FactoryPools", "Created new " + instance.getClass());
            }
        }
        return instance;
    }

    @Override
    public boolean release(Object instance) {
        ((FactoryPools.Resetter) this.target).reset(instance);
        return ((Pools.Pool) this.extra).release(instance);
    }

    public void b() {

    }

    public MultiHelper(String str, HashMap<String, String> params) {
        this.kind = 9;
        this.source = str;
        this.target = params;
        extra = new HashMap<String, String>();
    }

    /**
     * params must hold at least one entry, because the first next() is unconditional. Values are
     * URL-encoded as UTF-8, e.g. "a b" becomes "a+b", and a null value gives "key=". Keys are
     * appended as they are.
     */
    public static String appendQuery(String url, HashMap<String, String> params) throws UnsupportedEncodingException {
        Iterator<Map.Entry<String, String>> iterator;
        StringBuilder string = new StringBuilder();
        iterator = params.entrySet().iterator();
        Map.Entry<String, String> param = iterator.next();
        string.append(param.getKey()).append("=").append(param.getValue() != null ? URLEncoder.encode(param.getValue(), "UTF-8") : "");
        while (iterator.hasNext()) {
            Map.Entry<String, String> param1 = iterator.next();
            string.append("&").append(param1.getKey()).append("=").append(param1.getValue() != null ? URLEncoder.encode(param1.getValue(), "UTF-8") : "");
        }

        String query = string.toString();
        if (query.isEmpty()) {
            return url;
        }

        // If the url already has a query, "&" is added unless the url already ends with one.
        if (url.contains("?")) {
            if (!url.endsWith("&")) {
                query = "&" + query;
            }
            return url + query;
        } else {
            return url + "?" + query;
        }
    }

    public void putParam(String key, String value) {
        ((HashMap) extra).put(key, value);
    }

    /**
     * Both timeouts are 10 s. Headers come from putParam. For status 400 and above getInputStream
     * throws, so the IOException propagates instead of a code being returned. The stream and
     * connection are closed in every case.
     */
    public Pair<Integer, String> fetchJson() throws IOException {

        HttpsURLConnection conn = null;
        InputStream in = null;
        String content = null;
        int responseCode = -1;

        try {

            String requestUrl = appendQuery((String) source, (HashMap<String, String>) target);
            String message = "GET Request URL: " + requestUrl;
            if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                Log.v("FirebaseCrashlytics", message, null);
            }

            conn = (HttpsURLConnection) (new URL(requestUrl)).openConnection();
            conn.setReadTimeout(10000);
            conn.setConnectTimeout(10000);
            conn.setRequestMethod("GET");
            for (Map.Entry<String, String> entry : ((HashMap<String, String>) extra).entrySet()) {
                conn.addRequestProperty(entry.getKey(), entry.getValue());
            }
            conn.connect();

            responseCode = conn.getResponseCode();

            in = conn.getInputStream();

            if (in != null) {
                BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
                char[] buf = new char[8192];
                StringBuilder sb = new StringBuilder();

                int len;
                // Reads UTF-8 text in 8192-char chunks until end of stream.
                while ((len = reader.read(buf)) != -1) {
                    sb.append(buf, 0, len);
                }
                content = sb.toString();
            }
        } finally {
            if (in != null) {
                in.close();
            }
            if (conn != null) {
                conn.disconnect();
            }
        }

        return new Pair<>(responseCode, content);
    }

    /**
     * Kind 3: the descriptor is wrapped in a rewinder, and parsers are tried in list order.
     */
    public MultiHelper(ParcelFileDescriptor parcelFileDescriptor, ArrayList<ImageHeaderParser> parsers, ArrayPool arrayPool) {
        this.kind = 3;

        Preconditions.checkNotNull(arrayPool, "Argument must not be null");

        this.source = arrayPool;
        Preconditions.checkNotNull(parsers, "Argument must not be null");
        this.target = parsers;
        this.extra = new ParcelFileDescriptorRewinder(parcelFileDescriptor);
    }

    /**
     * Each parser gets a fresh stream on the rewinder's descriptor. rewindAndGet() is called after
     * every attempt, on success and failure alike, before the next parser runs. Close errors are
     * swallowed so they cannot replace the parser's result or its throwable. Returns the first
     * orientation that is not -1, or -1 when none matches.
     */
    public int d() throws IOException {
        List<ImageHeaderParser> parsers = (List) this.target;
        ParcelFileDescriptorRewinder rewinder = (ParcelFileDescriptorRewinder) this.extra;
        ArrayPool arrayPool = (ArrayPool) this.source;
        int size = parsers.size();
        for (int index = 0; index < size; index++) {
            ImageHeaderParser parser = parsers.get(index);
            RecyclableBufferedInputStream stream = null;
            int orientation;
            try {
                stream = new RecyclableBufferedInputStream(new FileInputStream(rewinder.rewindAndGet().getFileDescriptor()), arrayPool);
                orientation = parser.getOrientation(stream, arrayPool);
            } catch (Throwable th) {
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (IOException e) {
                        // 关闭失败可忽略
                    }
                }
                rewinder.rewindAndGet();
                throw th;
            }
            try {
                stream.close();
            } catch (IOException e) {
                // 关闭失败可忽略
            }
            rewinder.rewindAndGet();
            if (orientation != -1) {
                return orientation;
            }
        }
        return -1;
    }

    public ImageType g() throws IOException {
        List<ImageHeaderParser> list = (List) this.target;
        ParcelFileDescriptorRewinder rewinder = (ParcelFileDescriptorRewinder) this.extra;
        ArrayPool arrayPool = (ArrayPool) this.source;
        int size = list.size();
        for (int i = 0; i < size; i++) {
            ImageHeaderParser parser = list.get(i);
            RecyclableBufferedInputStream stream = null;
            ImageType type;
            try {
                stream = new RecyclableBufferedInputStream(new FileInputStream(rewinder.rewindAndGet().getFileDescriptor()), arrayPool);
                type = parser.getType(stream);
            } catch (Throwable th) {
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (IOException e) {
                        // 关闭失败可忽略
                    }
                }
                rewinder.rewindAndGet();
                throw th;
            }
            try {
                stream.close();
            } catch (IOException e) {
                // 关闭失败可忽略
            }
            rewinder.rewindAndGet();
            if (type != ImageType.UNKNOWN) {
                return type;
            }
        }
        return ImageType.UNKNOWN;
    }

    public Bitmap a(BitmapFactory.Options options) throws IOException {
        return BitmapFactory.decodeFileDescriptor(((ParcelFileDescriptorRewinder) this.extra).rewindAndGet().getFileDescriptor(), null, options);
    }
    /**
     * Kind 5: row must be within 0 to rows-1 of the constructor.
     */
    public void setRowData(int row, String[] data, int[] types, int[] spans) {
        ((String[][]) this.source)[row] = data;
        ((int[][]) this.target)[row] = types;
        ((int[][]) this.extra)[row] = spans;
    }

    public MultiHelper(RecyclerView recyclerViewAdapter) {
        this.kind = 6;

        this.source = recyclerViewAdapter;

        // 初始化 Helper
        this.target = new Bucket();
        // 初始化隐藏视图列表
        this.extra = new ArrayList<View>();    }

    /**
     * A negative index appends after all children. Otherwise index counts only non-hidden children
     * and is mapped by getOffsetPosition. Bookkeeping and the hidden list are updated before
     * addView. Listeners in B are notified from last to first.
     */
    public void addViewAt(View view, int index, boolean isHidden) {
        Bucket childHelper = (Bucket) this.target;
        RecyclerView recyclerView = (RecyclerView) this.source;

        // 1. 确定真实的插入位置
        int realIndex = (index < 0) ? recyclerView.getChildCount() : getOffsetPosition(index);

        // 2. 在 Helper 中登记该位置
        childHelper.insert(realIndex, isHidden);

        // 3. 处理隐藏逻辑 (如果是隐藏状态，还需要把它加到 HiddenView 列表里)
        if (isHidden) {
            hideView(view);
        }

        // 4. 将 View 添加到 RecyclerView
        recyclerView.addView(view, realIndex);

        // 5. 为 ViewHolder 发送 "Attached" 事件
        RecyclerView.ViewHolder vh = recyclerView.getChildViewHolder(view);
        if (recyclerView.getAdapter() != null && vh != null) {
            recyclerView.getAdapter().onViewAttachedToWindow(vh);
        }

        // 6. 分发视图附加事件 (the listeners are the RecyclerView's own; its public hook is told)
        recyclerView.onChildAttachedToWindow(view);
    }

    /**
     * Raw index, so hidden children count here.
     */
    public View getViewAt(int index) {
        // 不做下标换算，直接按原始下标取子视图
        return ((RecyclerView) this.source).getChildAt(index);
    }

    /**
     * The view is reattached at realIndex. (The RecyclerView's own check that it was temporarily
     * detached reads flags that the library keeps to itself.)
     */
    public void attachView(View view, int index, ViewGroup.LayoutParams layoutParams, boolean isHidden) {
        Bucket childHelper = (Bucket) this.target;
        RecyclerView recyclerView = (RecyclerView) this.source;


        int realIndex = (index < 0) ? recyclerView.getChildCount() : getOffsetPosition(index);

        childHelper.insert(realIndex, isHidden);

        if (isHidden) {
            hideView(view);
        }

        recyclerView.addView(view, realIndex, layoutParams);
    }

    public MultiHelper(AppDatabase_Impl db) {
        this.kind = 0;

        this.source = db;

        this.target = new EntityInserter(db, 1);

        this.extra = new EntityUpdateAdapter(db, 0);
    }

    public View getChildViewAt(int index) {
        int realIndex = getOffsetPosition(index);

        return ((RecyclerView) this.source).getChildAt(realIndex);
    }

    // 把不计隐藏视图的下标换算为实际子视图下标
    public int getOffsetPosition(int index) {

        Bucket childHelper = (Bucket) this.target;

        if (index < 0) {
            return -1;
        }

        final int limit = ((RecyclerView) this.source).getChildCount();
        int offset = index;

        while (offset < limit) {

            int hiddenCount = childHelper.countOnesBefore(offset);
            int diff = index - (offset - hiddenCount);

            if (diff == 0) {
                while (childHelper.get(offset)) {
                    offset++;
                }
                return offset;
            }

            offset += diff;
        }
        return -1;
    }

    public int getChildTotal() {
        return ((RecyclerView) this.source).getChildCount();
    }

    /**
     * The same mapped offset drives the bookkeeping and the detach. (The RecyclerView's own
     * temp-detach flags are kept to the library.)
     */
    public void detachViewAt(int index) {
        int offset = getOffsetPosition(index);
        ((Bucket) this.target).remove(offset);

        RecyclerView recyclerView = (RecyclerView) this.source;
        recyclerView.removeViewAt(offset);
    }

    public int getVisibleCount() {
        // Raw View Count
        int rawCount = ((RecyclerView) this.source).getChildCount();
        // 隐藏视图数量
        int hiddenCount = ((ArrayList) this.extra).size();

        // Raw children minus the hidden list size.
        return rawCount - hiddenCount;
    }

    public void hideView(View view) {
            ((ArrayList<View>) this.extra).add(view);
    }

    /**
     * The callback fires only if the view was in the hidden list, so showing a visible view does
     * nothing.
     */
    public void showView(View view) {
        ArrayList<View> hiddenViews =  (ArrayList<View>) this.extra;
        hiddenViews.remove(view);
    }

    @Override
    public String toString() {
        // Only kind 6 has its own text. Others use Object.toString.
        int i = kind;
        switch (i) {
            case 6:
                Bucket adapterI = (Bucket) this.target;
                return adapterI.toString() + ", hidden list:" + ((ArrayList) extra).size();
        }
        return super.toString();
    }

    public MultiHelper(int rows) {
        this.kind = 5;

        this.source = new String[rows][];
        this.target = new int[rows][];
        this.extra = new int[rows][];
    }

    public MultiHelper(SkeletonData data) {
        this.kind = 1;

        this.target = new ObjectFloatMap<>();
        this.extra = new AnimationStateData(data);

        // Null data is rejected before source is set.
        if (data == null) throw new IllegalArgumentException("skeletonData cannot be null.");

        this.source = data;
    }

    /**
     * All calls share one key object in extra, so concurrent calls overwrite each other's from and
     * to. toName may be null. An unknown pair gives 0.
     */
    public float getAnimationMix(Animation fromName, Animation toName) {

        if (fromName == null) throw new IllegalArgumentException("from cannot be null.");

        // 查询混合值，缺省为 0
        return ((AnimationStateData) this.extra).getMix(fromName, toName);
    }

    public void encode(Object value, ByteArrayOutputStream stream) throws IOException {
        HashMap encoders = (HashMap) this.source;
        // Only the encoder registered for the value's class is used. Without one, an IOException
        // is thrown before any bytes are written.
        BiConsumer encoder = (BiConsumer) encoders.get(value.getClass());
        if (encoder == null) {
            throw new IOException("No encoder for " + String.valueOf(value.getClass()));
        }
        encoder.accept(value, stream);
    }

    /**
     * Only the first matching row is read, and the result is null when there is none. The cursor
     * and query are released in finally.
     */
    public AlbumEntity findAlbumByName(String name) {
        RoomDatabase db = (AppDatabase_Impl) this.source;
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM JigsawAlbum WHERE name = ?", 1);
        if (name == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, name);
        }
        db.assertNotSuspendingTransaction();
        Cursor cursor = db.query(query);
        AlbumEntity album;
        try {
            int idColumn = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int nameColumn = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int displayNameColumn = CursorUtil.getColumnIndexOrThrow(cursor, "displayName");
            int coverColumn = CursorUtil.getColumnIndexOrThrow(cursor, "cover");
            int ext1Column = CursorUtil.getColumnIndexOrThrow(cursor, "ext1");
            int ext2Column = CursorUtil.getColumnIndexOrThrow(cursor, "ext2");
            int ext3Column = CursorUtil.getColumnIndexOrThrow(cursor, "ext3");
            album = null;
            if (cursor.moveToFirst()) {
                long id = cursor.getLong(idColumn);
                String albumName = cursor.isNull(nameColumn) ? null : cursor.getString(nameColumn);
                String displayName = cursor.isNull(displayNameColumn) ? null : cursor.getString(displayNameColumn);
                String cover = cursor.isNull(coverColumn) ? null : cursor.getString(coverColumn);
                String ext1 = cursor.isNull(ext1Column) ? null : cursor.getString(ext1Column);
                String ext2 = cursor.isNull(ext2Column) ? null : cursor.getString(ext2Column);
                String ext3 = cursor.isNull(ext3Column) ? null : cursor.getString(ext3Column);
                album = new AlbumEntity(id, albumName, displayName, cover, ext1, ext2, ext3);
            }
        } finally {
            cursor.close();
            query.release();
        }
        return album;
    }

    /**
     * The id is returned only when insertAndReturnId(entity) returns normally. endTransaction() runs on
     * every path.
     */
    public long insertAlbum(AlbumEntity entity) {
        RoomDatabase db = (AppDatabase_Impl) this.source;
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        long id;
        try {
            id = ((EntityInserter) this.target).insertAndReturnId(entity);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return id;
    }

    public void saveAlbum(AlbumEntity entity) {
        RoomDatabase db = (AppDatabase_Impl) this.source;
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            ((EntityUpdateAdapter) this.extra).executeUpdateDelete(entity);
            db.setTransactionSuccessful();
            return;
        } finally {
            db.endTransaction();
        }
    }


    /**
     * Kind 6's bookkeeping of the hidden children: one bit per child, set for a hidden one, which
     * shifts with the children as they are inserted and removed.
     */
    public static final class Bucket {
        public final java.util.BitSet bits = new java.util.BitSet();

        public void insert(int index, boolean value) {
            java.util.BitSet high = bits.get(index, Math.max(index, bits.length()));
            bits.clear(index, Math.max(index, bits.length()));
            for (int i = high.nextSetBit(0); i >= 0; i = high.nextSetBit(i + 1)) {
                bits.set(index + 1 + i);
            }
            bits.set(index, value);
        }

        public boolean remove(int index) {
            boolean value = bits.get(index);
            java.util.BitSet high = bits.get(index + 1, Math.max(index + 1, bits.length()));
            bits.clear(index, Math.max(index, bits.length()));
            for (int i = high.nextSetBit(0); i >= 0; i = high.nextSetBit(i + 1)) {
                bits.set(index + i);
            }
            return value;
        }

        public boolean get(int index) {
            return bits.get(index);
        }

        public int countOnesBefore(int index) {
            return bits.get(0, index).cardinality();
        }

        @Override
        public String toString() {
            return bits.toString();
        }
    }
}
