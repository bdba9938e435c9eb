/*
 * Hosts several unrelated helpers in one class. A kind value records which constructor ran, and
 * three untyped slots, source, target and extra, hold that helper's state; each method casts the
 * slots back. The helpers are an object pool, a GET request with query parameters and headers, a
 * file-descriptor image probe, a child-index mapper that tracks hidden views, an animation mix
 * lookup and an encoder entry point. Each method reads only the slots its own constructor filled,
 * so a call on an instance of another kind fails at its cast.
 */
package app.core2;

import A2.F_2;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.ParcelFileDescriptor;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.D_2;
import androidx.recyclerview.widget.Q_2;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.e0;
import androidx.recyclerview.widget.i_2;
import androidx.recyclerview.widget.s0_2;

import com.badlogic.gdx.utils.ObjectFloatMap;
import com.bumptech.glide.load.ImageHeaderParser$ImageType;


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
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

/**
 * The roles of MultiHelper that only libraries ran, as they stood in it: Glide's factory pool
 * (kind 8) and file-descriptor image reader (kind 3), Crashlytics' settings GET request (kind 9),
 * RecyclerView's child helper (kind 6), Spine's animation mixes (kind 1) and Firebase's data
 * encoder. The libraries run their own copies and nothing in the game builds these kinds, so this
 * file stays out of the build.
 */
public final class MultiHelperLibraryRoles implements O1.t_2, R.c_2 {
    /**
     * Kind 8 is the pool, 9 the request, 3 the descriptor reader, 6 the child helper and 1 the mix
     * lookup; the four-argument constructor takes the kind as its last argument. toString branches
     * on the kind.
     */
    public final int kind;
    public Object source;
    public Object target;
    public Object extra;

    /**
     * encode expects this constructor to have been given an encoder HashMap keyed by class as
     * source and a second HashMap as target.
     */
    public MultiHelperLibraryRoles(Object object, Object object2, Object object3, int i) {
        this.kind = i;
        this.source = object;
        this.target = object2;
        this.extra = object3;
    }

    /**
     * Kind 8 uses extra as the backing pool, source to create instances when the pool has none,
     * and target to receive each released instance.
     */
    public MultiHelperLibraryRoles(R.e_2 acquire, c2.a_2 factory, c2.c_2 resetter) {
        this.kind = 8;

        this.extra = acquire;
        this.source = factory;
        this.target = resetter;
    }

    /**
     * A null from the backing pool means it is empty, so a new instance is created and logged only
     * when verbose (level 2) logging is enabled for the tag.
     */
    @Override
    public Object acquire() {
        Object instance = ((R.e_2) this.extra).acquire();
        if (instance == null) {
            instance = ((c2.a_2) this.source).create();
            if (Log.isLoggable("FactoryPools", 2)) {
                Log.v("FactoryPools", "Created new " + instance.getClass());
            }
        }
        // Clears the a field on b()'s result; release sets the same field back to true, so the two
        // calls toggle it on every hand-out and return.
        if (instance instanceof c2.b_2) {
            c2.b_2 poolable = (c2.b_2) instance;
            poolable.b().a = false;
        }
        return instance;
    }

    /**
     * The flag is set and target.i is called before the instance goes back to the backing pool,
     * whose answer is returned as is.
     */
    @Override
    public boolean release(Object instance) {
        if (instance instanceof c2.b_2) {
            ((c2.b_2) instance).b().a = true;
        }
        ((c2.c_2) this.target).i(instance);
        return ((R.e_2) this.extra).release(instance);
    }

    @Override
    public void b() {

    }

    /**
     * Kind 9 uses source as the base URL and target as the query parameters; extra starts as an
     * empty header map that putParam fills.
     */
    public MultiHelperLibraryRoles(String str, HashMap<String, String> params) {
        this.kind = 9;
        this.source = str;
        this.target = params;
        extra = new HashMap<String, String>();
    }

    /**
     * Joins the parameters as key=value pairs separated by &, in map iteration order. Values are
     * URL-encoded as UTF-8 while keys are not, and a null value becomes empty. For example, {a: "b
     * c"} gives "a=b+c".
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

        // Adds the & prefix only when the URL already has a ? and does not end in &. A URL without
        // ? is passed on with "?" and the query.
        if (url.contains("?")) {
            if (!url.endsWith("&")) {
                query = "&" + query;
            }
            return com.badlogic.gdx.math.a_2.i(url, query);
        } else {
            return com.badlogic.gdx.math.a_2.j(url, "?", query);
        }
    }

    /**
     * Sets a request header for fetchJson; a repeated key replaces the earlier value.
     */
    public void putParam(String key, String value) {
        ((HashMap) extra).put(key, value);
    }

    /**
     * Sends one HTTPS GET and returns the status code and the whole body read as UTF-8 text, or a
     * null body when there is no stream. A status of 400 or above makes getInputStream throw, so
     * that call ends in an IOException instead of a result.
     */
    public H1.j_2 fetchJson() throws IOException {
        a4.e_2.b();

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
            // Both the read and the connect timeout are 10000 ms, which is 10 seconds.
            conn.setReadTimeout(10000);
            conn.setConnectTimeout(10000);
            conn.setRequestMethod("GET");
            for (Map.Entry<String, String> entry : ((HashMap<String, String>) extra).entrySet()) {
                conn.addRequestProperty(entry.getKey(), entry.getValue());
            }
            conn.connect();

            // The status is read before the body, so it is known even when the body is empty.
            responseCode = conn.getResponseCode();

            in = conn.getInputStream();

            if (in != null) {
                BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
                char[] buf = new char[8192];
                StringBuilder sb = new StringBuilder();

                int len;
                while ((len = reader.read(buf)) != -1) {
                    sb.append(buf, 0, len);
                }
                content = sb.toString();
            }
        } finally {
            // Closes the stream before disconnecting, on the success path and the exception path
            // alike.
            if (in != null) {
                in.close();
            }
            if (conn != null) {
                conn.disconnect();
            }
        }

        return new H1.j_2(responseCode, content, 10);
    }

    /**
     * Kind 3 uses source as the array pool, target as the ordered parser list and extra as the
     * wrapper around the descriptor.
     */
    public MultiHelperLibraryRoles(ParcelFileDescriptor parcelFileDescriptor, ArrayList<E1.d_2> parsers, I1.f_2 arrayPool) {
        this.kind = 3;

        T7.b_2.p(arrayPool, "Argument must not be null");

        this.source = arrayPool;
        T7.b_2.p(parsers, "Argument must not be null");
        this.target = parsers;
        this.extra = new F1.i_2(parcelFileDescriptor);
    }

    /**
     * Tries each parser in list order on a new stream opened from rewinder.e()'s descriptor, and
     * returns the first orientation other than -1. An empty list, or one where every parser
     * answers -1, gives -1. rewinder.e() is also called after every attempt, including when a
     * parser throws.
     */
    @Override
    public int d() throws IOException {
        List<E1.d_2> parsers = (List) this.target;
        F1.i_2 rewinder = (F1.i_2) this.extra;
        I1.f_2 arrayPool = (I1.f_2) this.source;
        int size = parsers.size();
        for (int index = 0; index < size; index++) {
            E1.d_2 parser = parsers.get(index);
            O1.u_2 stream = null;
            int orientation;
            try {
                stream = new O1.u_2(new FileInputStream(rewinder.e().getFileDescriptor()), arrayPool);
                orientation = parser.c(stream, arrayPool);
            } catch (Throwable th) {
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (IOException e) {
                        // 关闭失败可忽略
                    }
                }
                rewinder.e();
                throw th;
            }
            try {
                stream.close();
            } catch (IOException e) {
                // 关闭失败可忽略
            }
            rewinder.e();
            // -1 means this parser could not tell, so the next one gets a fresh stream.
            if (orientation != -1) {
                return orientation;
            }
        }
        return -1;
    }

    /**
     * Uses the same loop as d, but the first result other than UNKNOWN wins and UNKNOWN is
     * returned when none gives one.
     */
    @Override
    public ImageHeaderParser$ImageType g() throws IOException {
        List<E1.d_2> list = (List) this.target;
        F1.i_2 rewinder = (F1.i_2) this.extra;
        I1.f_2 arrayPool = (I1.f_2) this.source;
        int size = list.size();
        for (int i = 0; i < size; i++) {
            E1.d_2 parser = list.get(i);
            O1.u_2 stream = null;
            ImageHeaderParser$ImageType type;
            try {
                stream = new O1.u_2(new FileInputStream(rewinder.e().getFileDescriptor()), arrayPool);
                type = parser.b(stream);
            } catch (Throwable th) {
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (IOException e) {
                        // 关闭失败可忽略
                    }
                }
                rewinder.e();
                throw th;
            }
            try {
                stream.close();
            } catch (IOException e) {
                // 关闭失败可忽略
            }
            rewinder.e();
            if (type != ImageHeaderParser$ImageType.UNKNOWN) {
                return type;
            }
        }
        return ImageHeaderParser$ImageType.UNKNOWN;
    }

    /**
     * Decodes directly from the descriptor with the caller's options and no padding rectangle.
     */
    @Override
    public Bitmap a(BitmapFactory.Options options) {
        return BitmapFactory.decodeFileDescriptor(((F1.i_2) this.extra).e().getFileDescriptor(), null, options);
    }

    /**
     * Kind 6 uses the RecyclerView found in source's a field, keeps a fresh i_2 in target, and
     * keeps the list of hidden views in extra.
     */
    public MultiHelperLibraryRoles(Q_2 recyclerViewAdapter) {
        this.kind = 6;

        this.source = recyclerViewAdapter;

        // 初始化 Helper
        this.target = new i_2();
        // 初始化隐藏视图列表
        this.extra = new ArrayList<View>();    }

    /**
     * A negative index appends after the last child; otherwise the index, which skips hidden
     * views, is mapped to a raw child index. The position is registered in the helper before the
     * view is added, and attach callbacks run only after addView.
     */
    public void addViewAt(View view, int index, boolean isHidden) {
        Q_2 recyclerViewAdapter = (Q_2) this.source;
        i_2 childHelper = (i_2) this.target;
        RecyclerView recyclerView = recyclerViewAdapter.a;

        // 1. 确定真实的插入位置
        int realIndex = (index < 0) ? recyclerView.getChildCount() : getOffsetPosition(index);

        // 2. 在 Helper 中登记该位置
        childHelper.e(realIndex, isHidden);

        // 3. 处理隐藏逻辑 (如果是隐藏状态，还需要把它加到 HiddenView 列表里)
        if (isHidden) {
            hideView(view);
        }

        // 4. 将 View 添加到 RecyclerView
        recyclerView.addView(view, realIndex);

        // 5. 为 ViewHolder 发送 "Attached" 事件
        s0_2 vh = RecyclerView.K(view);
        // The attach callback runs only when l is set and the view has a holder.
        if (recyclerView.l != null && vh != null) {
            recyclerView.l.onViewAttachedToWindow(vh);
        }

        // 6. 遍历监听器列表，分发视图附加事件
        if (recyclerView.B != null) {
            // Listeners are called from the last one registered back to the first.
            for (int i = recyclerView.B.size() - 1; i >= 0; i--) {
                ((e0) recyclerView.B.get(i)).b(view);
            }
        }
    }

    /**
     * Takes a raw index that counts hidden views, unlike getChildViewAt.
     */
    public View getViewAt(int index) {
        // 不做下标换算，直接按原始下标取子视图
        return ((Q_2) this.source).a.getChildAt(index);
    }

    /**
     * Re-attaches a detached view at the mapped index with the given layout params, instead of
     * adding it with addView.
     */
    public void attachView(View view, int index, ViewGroup.LayoutParams layoutParams, boolean isHidden) {
        Q_2 recyclerViewAdapter = (Q_2) this.source;
        i_2 childHelper = (i_2) this.target;
        RecyclerView recyclerView = recyclerViewAdapter.a;


        int realIndex = (index < 0) ? recyclerView.getChildCount() : getOffsetPosition(index);

        childHelper.e(realIndex, isHidden);

        if (isHidden) {
            hideView(view);
        }

        s0_2 vh = RecyclerView.K(view);
        if (vh != null) {
            // Only a holder that is temporarily detached or ignored may be attached; the
            // temporary-detach flag is cleared before the view goes back.
            if (!vh.isTmpDetached() && !vh.shouldIgnore()) {
                throw new IllegalArgumentException("Called attach on a child which is not detached: " + vh + recyclerView.z());
            }
            vh.clearTmpDetachFlag();
        }

        RecyclerView.b(recyclerView, view, realIndex, layoutParams);
    }

    /**
     * When the index cannot be mapped, -1 reaches getChildAt, which returns null for an
     * out-of-range index.
     */
    public View getChildViewAt(int index) {
        int realIndex = getOffsetPosition(index);

        return ((Q_2) this.source).a.getChildAt(realIndex);
    }

    // 把不计隐藏视图的下标换算为实际子视图下标
    public int getOffsetPosition(int index) {

        i_2 childHelper = (i_2) this.target;

        // Starting at offset = index, diff is how far index still is from offset minus
        // childHelper.b(offset), and offset moves forward by that gap. For example, index 2 with
        // b(2) = 1 gives diff 1, so offset becomes 3; if b(3) = 1 then diff is 0. The method
        // returns -1 for a negative index or once offset reaches the child count.
        if (index < 0) {
            return -1;
        }

        final int limit = ((Q_2) this.source).a.getChildCount();
        int offset = index;

        // Once the gap closes, offset still moves forward past every position where
        // childHelper.d(offset) holds.
        while (offset < limit) {

            int hiddenCount = childHelper.b(offset);
            int diff = index - (offset - hiddenCount);

            if (diff == 0) {
                while (childHelper.d(offset)) {
                    offset++;
                }
                return offset;
            }

            offset += diff;
        }
        return -1;
    }

    /**
     * Counts every child, hidden ones included.
     */
    public int getChildTotal() {
        return ((Q_2) this.source).a.getChildCount();
    }

    /**
     * Maps the visible index, updates the helper, marks the holder and then detaches the raw index
     * from the RecyclerView.
     */
    public void detachViewAt(int index) {
        int offset = getOffsetPosition(index);
        ((i_2) this.target).f(offset);

        RecyclerView recyclerView = ((Q_2) this.source).a;
        View child = recyclerView.getChildAt(offset);

        // An unmapped index of -1 yields no child, so the holder check is skipped.
        if (child != null) {

            s0_2 vh = RecyclerView.K(child);
            if (vh != null) {
                if (vh.isTmpDetached() && !vh.shouldIgnore()) {
                    throw new IllegalArgumentException("called detach on an already"
                            + " detached child " + vh + recyclerView.z());
                }
                vh.addFlags(256);
            }
        }
        RecyclerView.c(recyclerView, offset);
    }

    /**
     * Subtracts the hidden list from the raw count; for example, 10 children with 3 hidden give 7.
     */
    public int getVisibleCount() {
        // Raw View Count
        int rawCount = ((Q_2) this.source).a.getChildCount();
        // 隐藏视图数量
        int hiddenCount = ((ArrayList) this.extra).size();

        return rawCount - hiddenCount;
    }

    /**
     * Adds the view to the hidden list and tells its holder, if it has one, that it entered the
     * hidden state for this RecyclerView.
     */
    public void hideView(View view) {
            ((ArrayList<View>) this.extra).add(view);

        Q_2 adapter = (Q_2) this.source;
        s0_2 vh = RecyclerView.K(view);
        if (vh != null) {
            vh.onEnteredHiddenState(adapter.a);
        }
    }

    /**
     * Only a view found and removed from the hidden list gets onLeftHiddenState; any other view is
     * ignored.
     */
    public void showView(View view) {
        ArrayList<View> hiddenViews =  (ArrayList<View>) this.extra;
        if (hiddenViews.remove(view)) {
            // 修改还原状态
            Q_2 adapter = (Q_2) this.source;
            s0_2 vh = RecyclerView.K(view);
            if (vh != null) {
                vh.onLeftHiddenState(adapter.a);
            }
        }
    }

    /**
     * Kind 6 prints the helper followed by the number of hidden views; every other kind falls back
     * to Object's text.
     */
    @Override
    public String toString() {
        int i = kind;
        switch (i) {
            case 6:
                i_2 adapterI = (i_2) this.target;
                return adapterI.toString() + ", hidden list:" + ((ArrayList) extra).size();
        }
        return super.toString();
    }

    /**
     * The mix map and the reusable lookup key are created before the null check on the skeleton
     * data.
     */
    public MultiHelperLibraryRoles(F_2 data) {
        this.kind = 1;

        this.target = new ObjectFloatMap<>();
        this.extra = new A2.q_2();

        if (data == null) throw new IllegalArgumentException("skeletonData cannot be null.");

        this.source = data;
    }

    /**
     * Writes both names into the single lookup key, then reads the float stored for that pair,
     * giving 0 when the pair is absent. toName may be null.
     */
    public float getAnimationMix(A2.k_2 fromName, A2.k_2 toName) {

        if (fromName == null) throw new IllegalArgumentException("from cannot be null.");

        // 复用 Lookup Key，避免 GC
        A2.q_2 lookup = (A2.q_2) this.extra;
        lookup.a = fromName;
        lookup.b = toName;

        // 查询混合值，缺省为 0
        return ((ObjectFloatMap) this.target).get(lookup, 0);
    }

    /**
     * Builds an encoding context over the stream from the encoder map, the target map and extra,
     * then uses the encoder registered for c3.a_2. It throws n4.b_2 when no such encoder is
     * registered.
     */
    public void encode(c3.a_2 value, ByteArrayOutputStream stream) throws IOException {
        HashMap encoders = (HashMap) this.source;
        q4.e_2 context = new q4.e_2(stream, encoders, (HashMap) this.target, (n4.d_2) this.extra);
        n4.a_2 encoder = (n4.d_2) encoders.get(c3.a_2.class);
        if (encoder == null) {
            throw new n4.b_2("No encoder for " + String.valueOf(c3.a_2.class));
        }
        encoder.a(value, context);
    }

}
