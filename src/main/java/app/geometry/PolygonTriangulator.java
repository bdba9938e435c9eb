/*
 * Turns a polygon attachment's vertices into convex pieces: triangulate computes the vertices,
 * reorders them with ensureClockwise, ear-clips them into triangles, merges triangles into fans
 * and then into larger polygons, and stores the result in polygons. The EarClipper held in clipper
 * supplies the scratch lists and pools that each call reuses. A non-null source marks the work as
 * done, so triangulate does nothing again until reset clears it. Each result polygon is closed by
 * repeating its first point at the end.
 */
package app.geometry;

import app.polygon.PolygonData;
import app.region.Region2;
import app.skeleton.ArrayPool;
import app.skeleton.Slot;
import app.triangulation.EarClipper;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.BooleanArray;
import com.badlogic.gdx.utils.FloatArray;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.ShortArray;

import java.util.ArrayList;

public final class PolygonTriangulator {
    /**
     * triangulate casts this to EarClipper and reuses its index, flag and triangle lists and its
     * two pools on every call.
     */
    public final Object clipper;
    /**
     * Flat x,y pairs of the current attachment, sized to verticesLength by triangulate.
     */
    public final Object vertices;
    public final Object indices;
    public final Object flags;
    public final Object shortBuffer;
    public final Object triangleBuffer;
    /**
     * Non-null after a triangulation; it stops triangulate from running again and tells reset
     * there is state to clear.
     */
    public Object source;
    /**
     * Points at clipper.convexPolygons, whose contents go back to the pool on the next
     * triangulation.
     */
    public Object polygons;

    public PolygonTriangulator() {
        this.clipper = new EarClipper();
        this.vertices = new FloatArray();
        this.indices = new FloatArray(128);
        this.flags = new FloatArray(128);
        this.shortBuffer = new ShortArray(128);
        this.triangleBuffer = new FloatArray();
    }

    // 面积不为负时反转顶点顺序
    public static void ensureClockwise(FloatArray polygon) {
        float[] items = polygon.items;
        int size = polygon.size;
        int lastX = size - 2;
        // Doubled signed area by the shoelace sum; this first term closes the loop from the last
        // point back to the first, and the loop adds every other edge.
        float area = items[lastX] * items[1] - items[0] * items[size - 1];

        for (int i = 0, n = size - 3; i < n; i += 2) {
            float x = items[i];
            float y = items[i + 1];
            float nextX = items[i + 2];
            float nextY = items[i + 3];
            area += x * nextY - nextX * y;
        }

        if (!(area < 0.0F)) {
            // Mirrors points around the middle: with 4 points (size 8, lastX 6), i=0 swaps points
            // 0 and 3 and i=2 swaps points 1 and 2.
            for (int i = 0, half = size >> 1; i < half; i += 2) {
                float x = items[i];
                float y = items[i + 1];
                int other = lastX - i;
                items[i] = items[other];
                items[i + 1] = items[other + 1];
                items[other] = x;
                items[other + 1] = y;
            }
        }
    }

    /**
     * Clears only after a triangulation: source and polygons are dropped and flags, shortBuffer
     * and vertices emptied, so the next triangulate call runs.
     */
    public void reset() {
        if (this.source != null) {
            this.source = null;
            this.polygons = null;
            ((FloatArray) this.flags).clear();
            ((ShortArray) this.shortBuffer).clear();
            ((FloatArray) this.vertices).clear();
        }
    }

    // 耳切法三角化，再把三角形合并成凸多边形
    public void triangulate(Slot slot, PolygonData data) {
        EarClipper clipper = (EarClipper) this.clipper;
        FloatArray vertices = (FloatArray) this.vertices;
        // Runs only once per reset and only for at least three points (six floats).
        if (this.source == null && data.verticesLength >= 6) {
            this.source = data;
            // Fills vertices with data's computed positions for this slot, two floats per point,
            // then reorders them with ensureClockwise before the area tests.
            data.computeVertices(slot, 0, data.verticesLength, vertices.setSize(data.verticesLength), 0, 2);
            ensureClockwise(vertices);

            int next;

            float[] vert = vertices.items;
            int indexCount = vertices.size >> 1;

            ShortArray indexList = (ShortArray) clipper.indices;
            indexList.clear();
            // The index list starts as 0..n-1; clipping removes entries, while the values still
            // point into vert.
            short[] indexArray = indexList.setSize(indexCount);
            for (int i = 0; i < indexCount; i++) {
                indexArray[i] = (short)i;
            }


            BooleanArray flagList = (BooleanArray) clipper.reflexFlags;
            // isEar holds, per remaining vertex, the result of EarClipper.isReflex, and stays
            // aligned with indexArray because the same position is removed from both.
            boolean[] isEar = flagList.setSize(indexCount);
            for (int i = 0; i < indexCount; i++) {
                isEar[i] = EarClipper.isReflex(vert, i, indexCount, indexArray);
            }


            ShortArray triangles = (ShortArray) clipper.triangles;
            triangles.clear();
            // Reserves (n-2)*4 slots; n points yield n-2 triangles of 3 indices each.
            triangles.ensureCapacity(Math.max(0, indexCount - 2) << 2);

            while (indexCount > 3) {
                int previousIndex = indexCount - 1;
                int i = 0;
                int next1 = 1;
                while (true) {
                    search:
                    {
                        // Only a vertex whose flag is false is tried; flagged vertices go straight
                        // to the advance step.
                        if (!isEar[i]) {
                            int p1 = indexArray[previousIndex] << 1;
                            int p2 = indexArray[i] << 1;
                            int p3 = indexArray[next1] << 1;
                            float p1x = vert[p1];
                            float p1y = vert[p1 + 1];
                            float p2x = vert[p2];
                            float p2y = vert[p2 + 1];
                            float p3x = vert[p3];
                            float p3y = vert[p3 + 1];
                            // Walks the other vertices from after next1 around to before
                            // previousIndex; only flagged ones are tested, and one lying inside
                            // the triangle by all three positiveArea checks rejects this
                            // candidate.
                            for (int j = (next1 + 1) % indexCount; j != previousIndex; j = (j + 1) % indexCount) {
                                if (isEar[j]) {
                                    int pj = indexArray[j] << 1;
                                    float px = vert[pj];
                                    float py = vert[pj + 1];
                                    if (EarClipper.positiveArea(p3x, p3y, p1x, p1y, px, py) && EarClipper.positiveArea(p1x, p1y, p2x, p2y, px, py) && EarClipper.positiveArea(p2x, p2y, p3x, p3y, px, py)) {
                                        break search;
                                    }
                                }
                            }
                            // 三角形内没有其他点，就是可切的耳
                            break;
                        }
                    }

                    next = next1;
                    next1 = (next1 + 1) % indexCount;
                    // next is 0 when i was the last vertex, so the scan wrapped without finding a
                    // clippable vertex.
                    if (next != 0) {
                        previousIndex = i;
                        i = next;
                    } else {
                        // Fallback: steps back from the last vertex to the nearest one with a
                        // false flag, or to 0, and clips that one.
                        while (isEar[i] && --i > 0) {
                        }
                        break;
                    }
                }
                // Emits the original indices of previous, current and next, wrapping with modulo.
                triangles.add(indexArray[(indexCount + i - 1) % indexCount]);
                triangles.add(indexArray[i]);
                triangles.add(indexArray[(i + 1) % indexCount]);

                // removeIndex shifts the backing arrays in place, so indexArray and isEar still
                // view the shortened lists.
                indexList.removeIndex(i);
                flagList.removeIndex(i);
                int i1 = indexCount - 1;
                indexCount = i1;
                // The removed vertex's neighbours need fresh flags. Example: with 5 points and i=4
                // removed, 4 remain, previous=(4+4-1)%4=3 and i wraps to 0.
                int previous = (i1 + i - 1) % indexCount;
                if (i == indexCount) {
                    i = 0;
                }
                isEar[previous] = EarClipper.isReflex(vert, previous, indexCount, indexArray);
                isEar[i] = EarClipper.isReflex(vert, i, indexCount, indexArray);
            }
            // The last three indices form the final triangle, written starting from index 2.
            if (indexCount == 3) {
                triangles.add(indexArray[2]);
                triangles.add(indexArray[0]);
                triangles.add(indexArray[1]);
            }

            float[] items2 = vertices.items;
            Array<FloatArray> polygons = (Array<FloatArray>) clipper.convexPolygons;
            Pool polygonPool = (ArrayPool) clipper.polygonPool;
            // Polygons and index lists from the previous call go back to their pools before reuse.
            polygonPool.freeAll(polygons);
            polygons.clear();
            Array<ShortArray> indicesArray = (Array<ShortArray>) clipper.convexIndices;
            Pool indicesPool = (ArrayPool) clipper.indicesPool;
            indicesPool.freeAll(indicesArray);
            indicesArray.clear();
            ShortArray currentIndices = (ShortArray) indicesPool.obtain();
            currentIndices.clear();
            FloatArray currentPoly = (FloatArray) polygonPool.obtain();
            currentPoly.clear();


            // lastTriFirst is the doubled first index of the triangle that started currentPoly;
            // lastWind is that triangle's winding.
            int lastTriFirst = -1;
            int lastWind = 0;

            int t = 0;

            for (int n = triangles.size; t < n; t += 3) {
                // Shifting left turns indices into float offsets into items2, and these offsets,
                // not vertex numbers, are what the index lists store.
                int i1 = triangles.items[t] << 1;
                int i2 = triangles.items[t + 1] << 1;
                int i3 = triangles.items[t + 2] << 1;
                float x1 = items2[i1];
                float y1 = items2[i1 + 1];
                float x2 = items2[i2];
                float y2 = items2[i2 + 1];
                float x3 = items2[i3];
                float y3 = items2[i3 + 1];
                // A triangle sharing the fan's first vertex is appended when the turn into the new
                // point and the turn back to the start both match lastWind, so the fan keeps one
                // turning direction.
                if (lastTriFirst == i1) {
                    int size = currentPoly.size;
                    int wNew = EarClipper.winding(
                            currentPoly.items[size - 4],
                            currentPoly.items[size- 3],
                            currentPoly.items[size - 2],
                            currentPoly.items[size - 1],
                            x3, y3
                    );
                    int wFlip = EarClipper.winding(
                            x3, y3,
                            currentPoly.items[0],
                            currentPoly.items[1],
                            currentPoly.items[2],
                            currentPoly.items[3]
                    );
                    if (wNew == lastWind && wFlip == lastWind) {
                        currentPoly.add(x3);
                        currentPoly.add(y3);
                        currentIndices.add(i3);
                        continue;
                    }
                }

                // On the first triangle currentPoly is still empty, so it goes back to the pool
                // instead of into the output.
                if (currentPoly.size > 0) {
                    polygons.add(currentPoly);
                    indicesArray.add(currentIndices);
                } else {
                    polygonPool.free(currentPoly);
                    indicesPool.free(currentIndices);
                }
                currentPoly = (FloatArray) polygonPool.obtain();
                currentPoly.clear();
                currentPoly.add(x1);
                currentPoly.add(y1);
                currentPoly.add(x2);
                currentPoly.add(y2);
                currentPoly.add(x3);
                currentPoly.add(y3);
                currentIndices = (ShortArray) indicesPool.obtain();
                currentIndices.clear();
                currentIndices.add(i1);
                currentIndices.add(i2);
                currentIndices.add(i3);
                lastWind = EarClipper.winding(x1, y1, x2, y2, x3, y3);
                lastTriFirst = i1;
            }

            if (currentPoly.size > 0) {
                polygons.add(currentPoly);
                indicesArray.add(currentIndices);
            }




            // 三角形合并 (同方向) 需要 index 与 polygon 对齐
            int polyCount = polygons.size;
            int i2;
            // Second pass: polygon A absorbs a triangle C whose first two indices equal A's first
            // and last index, if C's third point keeps A's winding at both the closing edge and
            // the new edge.
            for (int i1 = 0; i1 < polyCount; i1++) {
                ShortArray aIdx = indicesArray.get(i1);
                if (aIdx.size == 0) continue;
                short aFirst = aIdx.get(0);
                short aLast = aIdx.get(aIdx.size - 1);
                FloatArray aPoly = polygons.get(i1);
                int pSize = aPoly.size;
                float ax1 = aPoly.items[pSize - 4], ay1 = aPoly.items[pSize - 3];
                float ax2 = aPoly.items[pSize - 2], ay2 = aPoly.items[pSize - 1];
                float ax3 = aPoly.items[0], ay3 = aPoly.items[1];
                float ax4 = aPoly.items[2], ay4 = aPoly.items[3];
                int windingA = EarClipper.winding(ax1, ay1, ax2, ay2, ax3, ay3);
                for (i2 = 0; i2 < polyCount; i2++) {
                    if (i2 == i1) continue;
                    ShortArray cIdx = indicesArray.get(i2);
                    // Only three-index entries qualify; cleared ones have size 0 and are skipped
                    // here.
                    if (cIdx.size != 3) continue;
                    short aCFirst = cIdx.get(0);
                    short aCSecond = cIdx.get(1);
                    short aCThird = cIdx.get(2);
                    FloatArray cPoly = polygons.get(i2);
                    float bx1 = cPoly.get(cPoly.size - 2), by1 = cPoly.get(cPoly.size - 1);
                    if (aCFirst != aFirst || aCSecond != aLast) continue;
                    int windingAB = EarClipper.winding(ax1, ay1, ax2, ay2, bx1, by1);
                    int windingBB = EarClipper.winding(bx1, by1, ax3, ay3, ax4, ay4);
                    if (windingAB == windingA && windingBB == windingA) {
                        // C is emptied rather than removed so the two lists stay aligned; the
                        // point variables move to the new last edge and i2 is set back to 0 to
                        // scan again.
                        cPoly.clear();
                        cIdx.clear();
                        aPoly.add(bx1);
                        aPoly.add(by1);
                        aIdx.add(aCThird);
                        ax1 = ax2;
                        ay1 = ay2;
                        ax2 = bx1;
                        ay2 = by1;
                        i2 = 0;
                    }
                }
            }

            // 清理不用的中间态 polygon 和对应 indices
            for (int i1 = polygons.size - 1; i1 >= 0; i1--) {
                FloatArray aPoly = polygons.get(i1);
                if (aPoly.size == 0) {
                    polygons.removeIndex(i1);
                    polygonPool.free(aPoly);
                    indicesPool.free(indicesArray.removeIndex(i1));
                }
            }

            this.polygons = polygons;
            // Each polygon is reordered, then closed by repeating its first point, so k points
            // take 2k+2 floats.
            for (FloatArray aPoly : polygons) {
                ensureClockwise(aPoly);
                aPoly.add(aPoly.items[0]);
                aPoly.add(aPoly.items[1]);
            }
        }
    }

    /**
     * Stores each argument in the field of the same name as is; reset and triangulate cast these
     * fields to EarClipper, FloatArray and ShortArray.
     */
    public PolygonTriangulator(String clipper, String vertices, ArrayList indices, String flags, String triangleBuffer,
            String shortBuffer, String source, Region2 polygons) {
        this.clipper = clipper;
        this.vertices = vertices;
        this.indices = indices;
        this.flags = flags;
        this.triangleBuffer = triangleBuffer;
        this.shortBuffer = shortBuffer;
        this.source = source;
        this.polygons = polygons;
    }
}
