/*
 * Inflates a level card with an image, a list and four rows of cell images holding 4, 4, 9 and 9
 * cells. The cells are kept in lists in id order. The view also holds a callback and a start and
 * end piece color, which default to CategoryNames values and are replaced from an album's
 * semicolon-separated color string.
 */
package cos.mos.jigsaw.challenge;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;

import challenge.LevelCallback;
import challenge.LevelListener;
import challenge.PieceProgressAdapter;

import cos.mos.jigsaw.R;

import cos.mos.jigsaw.list.AlbumData;

import app.jigsaw.category.CategoryNames;

import java.util.ArrayList;

public class LevelView extends ConstraintLayout implements LevelListener {

    public final Context mContext;
    public final ConstraintLayout topRow;
    public final ConstraintLayout bottomRow;
    public final CardView cardView;
    public final SimpleDraweeView imageView;
    public final ArrayList<AppCompatImageView> row1Cells;
    public final ArrayList<AppCompatImageView> row2Cells;
    public final ArrayList<AppCompatImageView> row3Cells;
    public final ArrayList<AppCompatImageView> row4Cells;
    public final RecyclerView recyclerView;
    public final int accentColor = Color.parseColor("#8F3AFF");
    /**
     * These patterns have the same lengths as the rows: 4 for the first two rows and 9 for the
     * last two.
     */
    public final int[] cornerPattern = new int[]{0, 1, 1, 0};
    public final int[] edgePattern = new int[]{0, 1, 0, 1, 0, 1, 0, 1, 0};
    public LevelCallback callback;
    public PieceProgressAdapter levelAdapter;

    /**
     * These defaults stay in place whenever setPieceColor rejects its input.
     */
    public int pieceColorStart = CategoryNames.defaultPieceStart;
    public int pieceColorEnd = CategoryNames.defaultPieceEnd;

    public LevelView(Context context, AttributeSet attributeSet){
        super(context, attributeSet);

        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.item_piece_challenge, this);

        topRow = findViewById(R.id.row1);
        bottomRow = findViewById(R.id.row2);

        cardView = findViewById(R.id.cardLayout);

        imageView = findViewById(R.id.imageView);

        recyclerView = findViewById(R.id.recyclerView);

        // Position i in each list matches ids[i], so the loop bounds must match the array lengths.
        int[] row1Ids = {R.id.col1, R.id.col2, R.id.col3, R.id.col4};
        int[] row2Ids = {R.id.col5, R.id.col6, R.id.col7, R.id.col8};
        int[] row3Ids = {R.id.col9, R.id.col10, R.id.col11, R.id.col12, R.id.col13, R.id.col14, R.id.col15, R.id.col16, R.id.col17};
        int[] row4Ids = {R.id.col18, R.id.col19, R.id.col20, R.id.col21, R.id.col22, R.id.col23, R.id.col24, R.id.col25, R.id.col26};

        row1Cells = new ArrayList<>();
        for(int i = 0; i < 4; i++) row1Cells.add(findViewById(row1Ids[i]));

        row2Cells = new ArrayList<>();
        for(int i = 0; i < 4; i++) row2Cells.add(findViewById(row2Ids[i]));

        row3Cells = new ArrayList<>();
        for(int i = 0; i < 9; i++) row3Cells.add(findViewById(row3Ids[i]));

        row4Cells = new ArrayList<>();
        for(int i = 0; i < 9; i++) row4Cells.add(findViewById(row4Ids[i]));
    }  public void setCallback(LevelCallback callback){
        this.callback = callback;
    }
    public void setPieceColor(AlbumData pieceAdapter){
        if(pieceAdapter == null || pieceAdapter.getColors() == null || !(pieceAdapter.getColors().length() > 0)) return;
        // the second and third entries hold the piece colors
        String [] tok = pieceAdapter.getColors().split(";");
        // Example: "ffffff;ff0000;0000ff" gives start "#ff0000" and end "#0000ff". A string with
        // fewer than three entries keeps the current colors.
        if(tok.length < 3) return;
        String startHex = tok[1], endHex = tok[2];
        try {
            // Start is assigned before end is parsed, so a bad end token leaves the new start
            // color paired with the old end color.
            pieceColorStart = Color.parseColor("#" + startHex);
            pieceColorEnd = Color.parseColor("#" + endHex);
        } catch (Exception e) { e.printStackTrace(); } }

}
