package com.bridaria.app.lockpattern;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("UnusedDeclaration")
public class LockPatternView extends View {

    private Paint defaultPaint;
    private Paint selectPaint;
    private Paint selectBackgroundPaint;
    private Paint errorPaint;
    private Paint errorBackgroundPaint;
    private int defaultColor = Color.parseColor("#c5c5c5");
    private int selectColor = Color.parseColor("#666666");
    /**
     * Fully transparent by default, so selected cells show no halo unless a colour is set.
     */
    private int selectBackgroundColor = Color.parseColor("#00000000");
    private int errorColor = Color.parseColor("#F3323B");
    private int errorBackgroundColor = Color.parseColor("#F3323B");

    private boolean drawing = false;
    private boolean touching = false;
    /**
     * Starts true so no trail is drawn before the first touch down.
     */
    private boolean completed = true;
    private boolean inStealthMode = false;
    private boolean inStealthWithEventMode = false;
    private boolean tactileFeedbackEnabled = false;
    private boolean showTriangle = false;

    /**
     * Delay in milliseconds used by clearPatternAfter when it is given a negative delay.
     */
    private long clearDelay = 600;

    private int padding = 10;
    private float lineWidth = 5f;
    private int cellSize;
    private int dotRadius;
    private int blockWidth;
    private int blockHeight;
    private int viewWidth;
    private int viewHeight;
    private float touchX;
    private float touchY;

    /**
     * Fixed 3x3 grid; the loops, the numbering and loadPattern all assume it.
     */
    private Cell cells[][] = new Cell[3][3];
    private List<Cell> pattern = new ArrayList<Cell>();
    private PatternListener listener;

    private float ratio = 0.5f;

    public enum DisplayMode {
        DEFAULT, NORMAL, ERROR
    }

    private Matrix matrix;
    private Path path;
    /**
     * The arrow head is an equilateral triangle of side dotRadius, and cos 30° times the side
     * gives its height.
     */
    private final double cos30 = Math.cos(Math.toRadians(30));

    // Runnable to clear the pattern
    private Runnable clearRunnable = new Runnable() {
        @Override
        public void run() {
            // Resets cell states and empties the pattern.
            setPattern(DisplayMode.DEFAULT);
        }
    };

    /**
     * Constructs a view for the gesture guard with the specified {@code context}.
     *
     * @param context The context to which the view belongs.
     */
    public LockPatternView(final Context context) {
        this(context, null);
    }

    /**
     * Computes the position of all cells when the view is measured.
     */
    private void computeCellPositions() {
        // Spacing between cell centres. With viewWidth 500 and padding 10: blockWidth 160,
        // cellSize 40, step 160 + 80 - 40 = 200. Centres then fall at 50, 250 and 450, and the
        // outer circles of radius cellSize end exactly at the padding on both sides (450 + 40 =
        // 490).
        int stepY = blockWidth + blockWidth / 2 - cellSize;
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                cells[i][j].setX(j * stepY + cellSize + padding);
                cells[i][j].setY(i * stepY + cellSize + padding);
            }
        }
    }

    /**
     * Adds a new cell to the current pattern.
     *
     * @param cell
     *            The cell to add to the pattern.
     */
    private void addCell(final Cell cell) {
        // A cell joins the pattern at most once; passing over it again only redraws.
        if (!pattern.contains(cell)) {
            cell.setState(Cell.STATE_SELECTED);
            performHaptic();
            pattern.add(cell);
            String step = "";
            if (listener != null) {
                StringBuffer buffer = new StringBuffer();
                for (int i = 0; i < pattern.size(); i++) {
                    buffer.append(pattern.get(i).getNumber()).append(",");
                    step = buffer.toString();
                }
                // Drops the trailing comma, so cells 1, 5, 9 give "1,5,9". The list is never empty
                // here because a cell was just added.
                step = step.substring(0, step.length() - 1);
                listener.onPatternCellAdded(step);
            }
        }
        // Redraws even when the cell was already in the pattern.
        setPattern(DisplayMode.NORMAL);
    }

    /**
     * Finds the closest cell giving a position on the grid.
     *
     * @param x
     *            The x coordinate of the position.
     * @param y
     *            The y coordinate of the position.
     * @return Returns a Cell if a cell position matching the give coordinates. Otherwise, returns null.
     */
    private Cell findCellAt(final float x, final float y) {
        int z = cellSize / 4;
        Cell cell;
        for (int i = 0; i < cells.length; i++) {
            for (int j = 0; j < cells[i].length; j++) {
                cell = cells[i][j];
                // Cells are scanned row by row, so if hit areas overlap, the lower-numbered cell
                // is returned. z is cellSize / 4, which is 10 for cellSize 40.
                if (PatternUtils.isPointInCircle(cell.x, cell.y, 80, x, y, z)) {
                    return cell;
                }
            }
        }
        return null;
    }

    /**
     * Draws a line between two cells.
     */
    private void drawConnection(Cell sCell, Cell eCell, Canvas canvas, Paint paint) {
        Cell iCell = getIntermediateCell(sCell, eCell);
        // 如果两点之间的距离为0 / 1，不存在中间点，正常绘制直线即可
        if ((iCell == null) || !pattern.contains(iCell)) {
            drawSegment(sCell, eCell, canvas, paint);
        } else {
            // 如果两点之间隔着一个已选中的中间点，则将直线改成两段分别绘制
            drawSegment(iCell, sCell, canvas, paint);
            drawSegment(iCell, eCell, canvas, paint);
        }
    }

    /**
     * Draws a line from a cell to the current touch position.
     */
    private void drawTrailToTouch(Cell lastCell, Canvas canvas, Paint paint) {
        // Only draw when the touch position is outside the cell's circle
        float length = PatternUtils.distance(lastCell.getX(), lastCell.getY(), touchX, touchY);
        // The trail starts on the edge of the last cell's circle, cellSize along the line to the
        // finger. For a cell at (50,50), a touch at (150,50) and cellSize 40, length is 100 and
        // the trail starts at (90,50). The check also keeps length above zero for the division.
        if (length > cellSize) {
            // The stroke width is swapped to lineWidth only for the trail and then restored, since
            // the same paint draws the cell-to-cell lines at width 5.
            float oldWidth = paint.getStrokeWidth();
            paint.setStrokeWidth(lineWidth);
            canvas.drawLine(lastCell.getX() + cellSize / length * (touchX - lastCell.getX()),
                    lastCell.getY() + cellSize / length * (touchY - lastCell.getY()), touchX, touchY, paint);
            paint.setStrokeWidth(oldWidth);
        }
    }

    /**
     * Draws a line between two cells.
     */
    private void drawSegment(Cell sCell, Cell eCell, Canvas canvas, Paint paint) {
        canvas.drawLine(sCell.getX(), sCell.getY(), eCell.getX(), eCell.getY(), paint);
    }

    /**
     * Draws a line between two cells, leaving out the part inside each cell's circle.
     */
    private void drawHighlightedSegment(Cell sCell, Cell eCell, Canvas canvas, Paint paint) {
        float oldWidth = paint.getStrokeWidth();
        paint.setStrokeWidth(lineWidth);
        float length = PatternUtils.distance(sCell.getX(), sCell.getY(), eCell.getX(), eCell.getY());
        canvas.drawLine(sCell.getX() + cellSize / length * (eCell.getX() - sCell.getX()),
                sCell.getY() + cellSize / length * (eCell.getY() - sCell.getY()),
                sCell.getX() + (length - cellSize) / length * (eCell.getX() - sCell.getX()),
                sCell.getY() + (length - cellSize) / length * (eCell.getY() - sCell.getY()), paint);
        paint.setStrokeWidth(oldWidth);
    }

    /**
     * Draws an arrow head between two cells.
     */
    private void drawArrowHead(Cell sCell, Cell eCell, Canvas canvas, Paint paint) {
        float length = PatternUtils.distance(sCell.getX(), sCell.getY(), eCell.getX(), eCell.getY());
        float p1x = sCell.getX();
        // The arrow is built pointing up from the start cell's centre and then rotated about that
        // centre. With dotRadius 20 the tip is 40 above the centre, and the base corners sit at x
        // ±10 (integer halving) and about 22.7 above the centre.
        float p1y = sCell.getY() - dotRadius * 2;
        float p2x = p1x - dotRadius / 2;
        float p2y = p1y + (float) (dotRadius * cos30);
        float p3x = p1x + dotRadius / 2;
        float p3y = p2y;

        float angleX = PatternUtils.computeAngleX(sCell.getX(), sCell.getY(), eCell.getX(), eCell.getY(), length);
        float angleY = PatternUtils.computeAngleY(sCell.getX(), sCell.getY(), eCell.getX(), eCell.getY(), length);

        // path and matrix are shared across calls; reset and setRotate discard whatever the
        // previous arrow left in them.
        path.reset();
        path.moveTo(p1x, p1y);
        path.lineTo(p2x, p2y);
        path.lineTo(p3x, p3y);
        path.close();
        // The rotation direction depends on which range angleX from PatternUtils falls in.
        if ((angleX >= 0) && (angleX <= 90)) {
            matrix.setRotate(180 - angleY, sCell.getX(), sCell.getY());
        } else {
            matrix.setRotate(angleY - 180, sCell.getX(), sCell.getY());
        }
        path.transform(matrix);
        canvas.drawPath(path, paint);
    }

    /**
     * Draws the pattern.
     *
     * @param canvas
     *            The canvas onto which the pattern will be drawn.
     */
    private void drawPattern(Canvas canvas) {
        // Draw the cells
        for (int i = 0; i < cells.length; i++) {
            for (int j = 0; j < cells[i].length; j++) {
                // 依所切换的状态绘制相对应的底座
                if (cells[i][j].getState() == Cell.STATE_SELECTED) { // 如果该点被选中,切换到选中底座
                    selectBackgroundPaint.setStyle(Paint.Style.FILL);
                    canvas.drawCircle(cells[i][j].getX(), cells[i][j].getY(), cellSize, selectBackgroundPaint);

                    selectPaint.setStyle(Paint.Style.FILL);
                    canvas.drawCircle(cells[i][j].getX(), cells[i][j].getY(), dotRadius, selectPaint);
                } else if (cells[i][j].getState() == Cell.STATE_DEFAULT) { // 否则切换到默认底座
                    canvas.drawCircle(cells[i][j].getX(), cells[i][j].getY(), dotRadius, defaultPaint);
                } else if (cells[i][j].getState() == Cell.STATE_ERROR) {
                    errorBackgroundPaint.setStyle(Paint.Style.FILL);
                    canvas.drawCircle(cells[i][j].getX(), cells[i][j].getY(), cellSize, errorBackgroundPaint);

                    errorPaint.setStyle(Paint.Style.FILL);
                    canvas.drawCircle(cells[i][j].getX(), cells[i][j].getY(), dotRadius, errorPaint);
                }
            }
        }
        // 绘制各点之间的连线
        if (pattern.size() > 0) {
            // Cell bodies are drawn first so the lines lie on top. Each line takes the paint for
            // the state of its end cell, and an end cell in any other state gets no line.
            Cell firstCell = pattern.get(0);
            for (int j = 1; j < pattern.size(); j++) {
                Cell secondCell = pattern.get(j);
                if (secondCell.getState() == Cell.STATE_SELECTED) {
                    drawConnection(firstCell, secondCell, canvas, selectPaint);
                    if (showTriangle) {
                        drawArrowHead(firstCell, secondCell, canvas, selectPaint);
                    }
                } else if (secondCell.getState() == Cell.STATE_ERROR) {
                    drawConnection(firstCell, secondCell, canvas, errorPaint);
                    if (showTriangle) {
                        drawArrowHead(firstCell, secondCell, canvas, errorPaint);
                    }
                }
                firstCell = secondCell;
            }
            // The trail to the finger is drawn only between the first move and touch up.
            if (drawing) {
                if (!completed) {
                    drawTrailToTouch(firstCell, canvas, selectPaint);
                }
            }
        }
    }

    /**
     * Returns the cell exactly halfway between two cells that are two steps apart in a row, a
     * column or a diagonal, else null. By number: 1 and 3 give 2, 1 and 9 give 5, 3 and 7 give 5,
     * while 1 and 8 give null.
     */
    private Cell getIntermediateCell(Cell sCell, Cell eCell) {
        if (sCell.getRow() == eCell.getRow()) {
            if (Math.abs(eCell.getColumn() - sCell.getColumn()) > 1) {
                return cells[sCell.getRow()][1];
            }
        } else if (sCell.getColumn() == eCell.getColumn()) {
            if (Math.abs(eCell.getRow() - sCell.getRow()) > 1) {
                return cells[1][sCell.getColumn()];
            }
        } else if ((Math.abs(eCell.getColumn() - sCell.getColumn()) > 1) && (Math.abs(eCell.getRow() - sCell.getRow()) > 1)) {
            return cells[1][1];
        }
        return null;
    }

    @Deprecated
    private void drawTriangle(Cell sCell, Cell eCell, Canvas canvas, Paint paint) {
        // tip of the triangle
        float length = PatternUtils.distance(sCell.getX(), sCell.getY(), eCell.getX(), eCell.getY());
        float tx = sCell.getX() + dotRadius * 2 / length * (eCell.getX() - sCell.getX());
        float ty = sCell.getY() + dotRadius * 2 / length * (eCell.getY() - sCell.getY());
        float angleX = PatternUtils.computeAngleX(sCell.getX(), sCell.getY(), eCell.getX(), eCell.getY(), length);
        float angleY = PatternUtils.computeAngleY(sCell.getX(), sCell.getY(), eCell.getX(), eCell.getY(), length);
        float p2x;
        float p2y;
        float p3x;
        float p3y;
        // the 4 possible cases
        if ((angleX >= 0) && (angleX <= 90) && (angleY >= 0) && (angleY <= 90)) {
            p2x = tx - (float) (dotRadius * Math.cos(Math.toRadians(angleX - 30)));
            p2y = ty - (float) (dotRadius * Math.sin(Math.toRadians(angleX - 30)));
            p3x = tx - (float) (dotRadius * Math.sin(Math.toRadians(angleY - 30)));
            p3y = ty - (float) (dotRadius * Math.cos(Math.toRadians(angleY - 30)));
        } else if ((angleX >= 0) && (angleX <= 90) && (angleY > 90) && (angleY <= 180)) {
            p2x = tx - (float) (dotRadius * Math.cos(Math.toRadians(angleX + 30)));
            p2y = ty + (float) (dotRadius * Math.sin(Math.toRadians(angleX + 30)));
            p3x = tx - (float) (dotRadius * Math.sin(Math.toRadians(180 - angleY + 30)));
            p3y = ty + (float) (dotRadius * Math.cos(Math.toRadians(180 - angleY + 30)));
        } else if ((angleX > 90) && (angleX <= 180) && (angleY >= 90) && (angleY < 180)) {
            p2x = tx + (float) (dotRadius * Math.cos(Math.toRadians(180 - angleX - 30)));
            p2y = ty + (float) (dotRadius * Math.sin(Math.toRadians(180 - angleX - 30)));
            p3x = tx + (float) (dotRadius * Math.sin(Math.toRadians(180 - angleY - 30)));
            p3y = ty + (float) (dotRadius * Math.cos(Math.toRadians(180 - angleY - 30)));
        } else {
            p2x = tx + (float) (dotRadius * Math.cos(Math.toRadians(180 - angleX + 30)));
            p2y = ty - (float) (dotRadius * Math.sin(Math.toRadians(180 - angleX + 30)));
            p3x = tx + (float) (dotRadius * Math.sin(Math.toRadians(angleY + 30)));
            p3y = ty - (float) (dotRadius * Math.cos(Math.toRadians(angleY + 30)));
        }
        // draw the triangle
        path.reset();
        path.moveTo(tx, ty);
        path.lineTo(p2x, p2y);
        path.lineTo(p3x, p3y);
        path.close();
        canvas.drawPath(path, paint);
    }

    /**
     * When the user touches the view. Clears the current pattern, notifies the listener and adds the touched cell, if any.
     *
     * @param x
     *            The x coordinate of the user touch.
     * @param y
     *            The y coordinate of the user touch.
     */
    private void onTouchDown(final float x, final float y) {
        // The previous pattern is reset before onPatternStart, so the listener starts from an
        // empty pattern.
        drawing = false;
        touching = true;
        completed = false;
        setPattern(DisplayMode.DEFAULT);
        if (listener != null) {
            listener.onPatternStart();
        }
        // When the user touches the view, we add check if a cell was hit. if a
        // cell was hit, it is added
        // to the new pattern and the pattern is redrawn.
        final Cell cell = findCellAt(x, y);
        if (cell != null) {
            addCell(cell);
        }
    }

    /**
     * When the user moves the finger over the view. This method updates the user touch position and adds the cell if not
     * already hit.
     *
     * @param x
     *            The x coordinate of the user touch.
     * @param y
     *            The y coordinate of the user touch.
     */
    private void onTouchMove(final float x, final float y) {
        // When the user moves the finger over the view, we set a boolean to
        // indicate that the user is
        // drawing. This is used when drawing the pattern with onDraw. When the
        // user is drawing, we check
        // if a cell was hit by the move. If a cell was hit, we add it to the new
        // pattern and the pattern is
        // redrawn.
        drawing = true;
        touchX = x;
        touchY = y;
        final Cell cell = findCellAt(x, y);
        if (cell != null) {
            addCell(cell);
        }
        // Redraws on every move, even without a new cell, so the trail follows the finger.
        setPattern(DisplayMode.NORMAL);
    }

    /**
     * When the user removes the finger from the view. This method sets a boolean not drawing.
     */
    private void onTouchUp() {
        // When the user removes the finger, the pattern is considered
        // complete, so drawing is set
        // to false and the pattern is redrawn.
        drawing = false;
        // Setting completed stops the trail from being drawn.
        completed = true;
        touching = false;
        setPattern(DisplayMode.NORMAL);
        // The listener receives the live pattern list, not a copy. The next touch down or a
        // DEFAULT reset empties it, so a listener that keeps it must copy it.
        if (listener != null && pattern.isEmpty() == false) {
            listener.onPatternDetected(pattern);
        }
    }

    /**
     * Performs tactile feedback when the user adds a cell to the current pattern.
     */
    @SuppressWarnings({ "deprecation", "unused" })
    private void performHaptic() {
        if (tactileFeedbackEnabled) {
            // These flags make the feedback happen even when the system or view haptic settings
            // are off.
            performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING
                    | HapticFeedbackConstants.FLAG_IGNORE_VIEW_SETTING);
        }
    }

    /**
     * Redraws the view if not in stealth with event mode.
     */
    private void invalidateIfNotStealth() {
        if (!inStealthWithEventMode) {
            postRedraw();
        }
    }

    /**
     * Initializes the view.
     */
    private void initialize() {
        // Runs from the constructor before any measure pass, while viewWidth is still 0, so the
        // sizes and cell positions set here are provisional until onMeasure recomputes them. Sizes
        // must come before the cells, and paints, path and matrix must exist before the first
        // onDraw.
        computeSizes();
        createCells();
        createPaints();
        createPath();
        createMatrix();
    }

    /**
     * Creates the cells of the view.
     */
    private void createCells() {
        int stepY = blockWidth + blockWidth / 2 - cellSize;
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                // Cells are numbered 1 to 9 by rows, so row 1, column 2 gets 1 * 3 + 2 + 1 = 6.
                // These numbers make up the step strings and the input of loadPattern.
                cells[i][j] = new Cell(stepY * j + cellSize + padding, stepY * i + cellSize + padding, i, j, i * 3 + j + 1);
            }
        }
    }

    /**
     * Computes all view sizes.
     */
    private void computeSizes() {
        // All integer division. With a 500 px square and padding 10: 480 / 4 / 3 = 40, dotRadius
        // 20 at ratio 0.5, blockWidth 160. Both axes are placed from blockWidth, which relies on
        // onMeasure making width and height equal.
        cellSize = (viewWidth - 2 * padding) / 4 / 3;
        dotRadius = (int) (cellSize * ratio);
        blockWidth = (viewWidth - 2 * padding) / 3;
        blockHeight = (viewHeight - 2 * padding) / 3;
    }

    /**
     * Creates the matrix used to rotate the arrow heads.
     */
    private void createMatrix() {
        matrix = new Matrix();
    }

    /**
     * Creates the paints for the view.
     */
    private void createPaints() {
        defaultPaint = new Paint();
        defaultPaint.setColor(defaultColor);
        defaultPaint.setStrokeWidth(2);
        defaultPaint.setStyle(Paint.Style.FILL);
        defaultPaint.setAntiAlias(true);
        defaultPaint.setDither(true);

        // 添加选中状态下的背景色
        selectBackgroundPaint = new Paint();
        selectBackgroundPaint.setColor(selectBackgroundColor);
        selectBackgroundPaint.setStrokeWidth(5);
        selectBackgroundPaint.setAntiAlias(true);
        selectBackgroundPaint.setDither(true);

        selectPaint = new Paint();
        selectPaint.setColor(selectColor);
        selectPaint.setStrokeWidth(5);
        selectPaint.setAntiAlias(true);
        selectPaint.setDither(true);

        // 当错误时，需要显示错误时的背景色
        errorBackgroundPaint = new Paint();
        errorBackgroundPaint.setColor(errorBackgroundColor);
        errorBackgroundPaint.setStrokeWidth(5);
        errorBackgroundPaint.setAntiAlias(true);
        errorBackgroundPaint.setDither(true);

        errorPaint = new Paint();
        errorPaint.setColor(errorColor);
        errorPaint.setStrokeWidth(5);
        errorPaint.setAntiAlias(true);
        errorPaint.setDither(true);
    }

    /**
     * Creates the path for the arrow heads.
     */
    private void createPath() {
        path = new Path();
    }

    // public methods

    /**
     * Remove the pattern after the {@code delay}
     *
     * @param delay
     *            the delay
     */
    public void clearPatternAfter(long delay) {
        // A negative delay keeps the previous delay (600 ms initially). Any accepted delay is
        // remembered for later calls.
        if (delay >= 0) {
            this.clearDelay = delay;
        }
        // Removing first leaves at most one pending clear.
        removeCallbacks(clearRunnable);
        postDelayed(clearRunnable, this.clearDelay);
    }

    /**
     * clear the pattern remove callback
     */
    public void cancelClearPattern() {
        removeCallbacks(clearRunnable);
    }

    /**
     * Adds the cells of the given pattern to the current pattern.
     *
     * @param str
     *            the pattern Like 5,3,2,4
     * @return the pattern
     */
    public List<Cell> loadPattern(String str) {
        // Expects comma-separated numbers 1 to 9. A 0 or a value above 9 throws
        // ArrayIndexOutOfBoundsException, and a non-number throws NumberFormatException. Cells are
        // appended to the current pattern, repeats are skipped, the listener hears each added
        // cell, and the live list is returned.
        String[] arr = str.split(",");
        for (int i = 0; i < arr.length; i++) {
            int value = Integer.valueOf(arr[i]);
            // Maps numbers row by row: 5 gives cells[1][1] and 7 gives cells[2][0].
            if (value <= 3) {
                addCell(cells[0][value - 1]);
            } else if (value <= 6) {
                addCell(cells[1][value - 4]);
            } else {
                addCell(cells[2][value - 7]);
            }
        }
        return pattern;
    }

    /**
     * 绘制手势
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isInStealthMode()) {
            drawPattern(canvas);
        } else if (isInStealthWithEventMode()) {
            // Clears the pattern on every draw. setPattern normally requests a redraw, but
            // invalidateIfNotStealth skips it in this mode, so this does not start a redraw loop.
            setPattern(DisplayMode.DEFAULT);
            drawPattern(canvas);
        } else {
            drawPattern(canvas);
        }
    }

    /**
     * Callback called at the end of the measure pass.
     *
     * @param widthMeasureSpec
     *            A measure spec for the width.
     * @param heightMeasureSpec
     *            A measure spec for the height.
     */
    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
        // Drawing uses the smaller side so the grid stays square; the measured dimensions reported
        // by super are left unchanged.
        viewWidth = viewHeight = Math.min(viewWidth, viewHeight);
        computeSizes();
        // Cells are repositioned in place rather than recreated, so Cell references held in
        // pattern or by a listener stay the same objects.
        computeCellPositions();
        invalidate();
    }

    /**
     * Callback when a motion event is generated by a touch. Returns whether the event has been handled. If the event has been handled the method should return true. If
     * the event hasn't been handled the method should return false.
     *
     * {@inheritDoc}
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(final MotionEvent motionEvent) {
        // Stealth mode consumes touches without changing the pattern.
        if (isInStealthMode()) {
            return true;
        }
        final float x = motionEvent.getX();
        final float y = motionEvent.getY();
        // when the user touches the view, we call onTouchDown
        // when the user moves the finger, we call onTouchMove
        // when the user removes the finger, we call onTouchUp
        final int action = motionEvent.getAction();
        switch (action) {
        case MotionEvent.ACTION_DOWN:
            onTouchDown(x, y);
            break;
        case MotionEvent.ACTION_MOVE:
            onTouchMove(x, y);
            break;
        case MotionEvent.ACTION_UP:
            onTouchUp();
            break;
        default:
            break;
        }
        // Returning true for every event, including down, keeps move and up events coming to this
        // view. Any other action leaves the state as it is.
        return true;
    }

    /**
     * Sets the color of the default cell state.
     *
     * @param color
     *            The color of the default cell state.
     */
    public void setDefaultColor(int color) {
        // The colour setters change the paint at once but do not request a redraw.
        defaultColor = color;
        defaultPaint.setColor(color);
    }

    /**
     * Sets the background color of the error state of the cells when the {@link DisplayMode#ERROR} is enabled.
     *
     * @param color
     *            The background color of the error state of the cells.
     */
    public void setErrorBackgroundColor(int color) {
        errorBackgroundColor = color;
        errorBackgroundPaint.setColor(color);
    }

    /**
     * Sets the color of the error state of the cells when the {@link DisplayMode#ERROR} is enabled.
     *
     * @param color
     *            The color of the error state of the cells.
     */
    public void setErrorColor(int color) {
        errorColor = color;
        errorPaint.setColor(color);
    }

    /**
     * If {@code enable} is set to true, touch input is ignored. When it is false, touch input is handled.
     *
     * @param enable
     *            True to ignore touch input, false to handle it.
     */
    public void setInStealthMode(boolean enable) {
        inStealthMode = enable;
    }

    /**
     * If {@code enable} is set to true, pattern changes do not trigger a redraw and the pattern is cleared whenever the view is drawn.
     *
     * @param enable
     *            True to enable this mode, false to disable it.
     */
    public void setInStealthWithEventMode(boolean enable) {
        this.inStealthWithEventMode = enable;
    }

    /**
     * Set the width line when drawing.
     *
     * @param width
     *            The width.
     */
    public void setLineWidth(float width) {
        lineWidth = width;
    }

    /**
     * Set the listener which will be notified when drawing action starts and the pattern is detected.
     *
     * @param listener
     *            The listener.
     */
    public void setOnPatternListener(PatternListener listener) {
        this.listener = listener;
    }

    /**
     * Sets the display mode of the the view.
     *
     * @param mode
     *            The display mode.
     */
    public void setPattern(DisplayMode mode) {
        switch (mode) {
        case DEFAULT:
            // Cell states are reset before the list is emptied, since a cell keeps its state after
            // leaving the list.
            for (Cell cell : pattern) {
                cell.setState(Cell.STATE_DEFAULT);
            }
            pattern.clear();
            break;
        // ERROR recolours the current cells but keeps the pattern; NORMAL only redraws.
        case ERROR:
            for (Cell cell : pattern) {
                cell.setState(Cell.STATE_ERROR);
            }
            break;
        case NORMAL:
            break;
        default:
            break;
        }
        invalidateIfNotStealth();
    }

    public void setRatio(float ratio) {
        // Takes effect at the next computeSizes, that is the next measure pass; it does not
        // redraw.
        this.ratio = ratio;
    }

    public void setSelectBackgroundColor(int color) {
        selectBackgroundColor = color;
        selectBackgroundPaint.setColor(color);
    }

    /**
     * Sets the color of the selected cell state.
     *
     * @param color
     *            The color of the selected cell state.
     */
    public void setSelectColor(int color) {
        selectColor = color;
        selectPaint.setColor(color);
    }

    /**
     * True to show the arrows to indicate the line's direction.
     *
     * @param showTriangle
     *            True to show the arrows to indicate the line's direction.
     */
    public void setShowtriangle(boolean showTriangle) {
        this.showTriangle = showTriangle;
    }

    /**
     * If {@code enabled} is set to true, it enables tactile feedback for cells added to the pattern.
     *
     * @param enabled
     *            True to enabled tactile feedback.
     */
    public void setTactileFeedbackEnabled(boolean enabled) {
        tactileFeedbackEnabled = enabled;
    }

    /**
     * Redraw the view in the UI thread
     */
    public void postRedraw() {
        // invalidate must run on the main thread, so from other threads the redraw is posted
        // instead.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            invalidate();
        } else {
            postInvalidate();
        }
    }

    /**
     * Return true if in the stealth mode.
     *
     * @return True if in stealth mode, false otherwise.
     */
    public boolean isInStealthMode() {
        return inStealthMode;
    }

    /**
     * Returns true if it is in stealth with event mode.
     *
     * @return True if it is in stealth with event mode, false otherwise.
     */
    public boolean isInStealthWithEventMode() {
        return inStealthWithEventMode;
    }

    /**
     * Returns if the tactile feedback is enabled. {@code true} to enabled user tactile feedback, {@code false} otherwise
     *
     * @return True if it is tactile feedback is enabled, false otherwise.
     */
    public boolean isTactileFeedbackEnabled() {
        return tactileFeedbackEnabled;
    }

    // 构造函数 Constructor

    /**
     * Constructs a view for the gesture guard with the specified {@code context} and {@code attr}.
     *
     * @param context
     *            The context to which the view belongs.
     * @param attr
     *            The attributes of the view.
     */
    public LockPatternView(Context context, AttributeSet attr) {
        this(context, attr, 0);
    }

    /**
     * Constructs a view for the gesture guard with the specified {@code context} and {@code attr}.
     *
     * @param context
     *            The context to which the view belongs.
     * @param attr
     *            The attributes of the view.
     * @param defStyle
     *            The defStyle of the view.
     */
    public LockPatternView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        initialize();
    }

    /**
     * Represents a cell in the matrix.
     */
    public class Cell {
        /**
         * state holds one of these constants. Cells in the pattern are SELECTED or ERROR, and all
         * others are DEFAULT.
         */
        public static final int STATE_DEFAULT = 0;
        public static final int STATE_SELECTED = 1;
        public static final int STATE_ERROR = 2;

        /**
         * Index of the row.
         */
        private int row;
        /**
         * Index of the column.
         */
        private int column;
        /**
         * The X coordinate of the cell center.
         */
        private int x;
        /**
         * The Y coordinate of the cell center.
         */
        private int y;
        /**
         * The number in the cell.
         */
        private int number;
        /**
         * The state of the cell.
         */
        private int state = STATE_DEFAULT;

        /**
         * Constructs an empty cell.
         */
        public Cell() {
        }

        /**
         * Constructs a cell.
         *
         * @param startX
         *            The x coordinate of the cell.
         * @param startY
         *            The y coordinate of the cell.
         * @param row
         *            The row of the cell.
         * @param column
         *            The column of the cell.
         * @param number
         *            The number in the cell.
         */
        public Cell(int startX, int startY, int row, int column, int number) {
            x = startX;
            y = startY;
            this.row = row;
            this.column = column;
            this.number = number;
        }

        /**
         * Returns the column index of the cell.
         *
         * @return The column index of the cell.
         */
        public int getColumn() {
            return column;
        }

        /**
         * Returns the number defined in the cell.
         *
         * @return The number defined in the cell.
         */
        public int getNumber() {
            return number;
        }

        /**
         * Returns the row index of the cell.
         *
         * @return The row index of the cell.
         */
        public int getRow() {
            return row;
        }

        /**
         * Returns the state of the cell.
         *
         * @return The state of the cell.
         */
        public int getState() {
            return state;
        }

        /**
         * Returns the X coordinate of the cell.
         *
         * @return The X coordinate of the cell.
         */
        public int getX() {
            return x;
        }

        /**
         * Returns the Y coordinate of the cell.
         *
         * @return The Y coordinate of the cell.
         */
        public int getY() {
            return y;
        }

        /**
         * Sets the state of the cell to {@code state}.
         *
         * @param state
         * The state of the cell.
         */
        public void setState(int state) {
            this.state = state;
        }

        /**
         * Sets the X coordinate of the cell to {@code x}.
         *
         * @param x
         * The X coordinate of the cell.
         */
        public void setX(int x) {
            this.x = x;
        }

        /**
         * Sets the Y coordinate of the cell to {@code y}.
         *
         * @param y
         * The Y coordinate of the cell.
         */
        public void setY(int y) {
            this.y = y;
        }
    }

    /**
     * Interface used to notify events occurred during the pattern detection.
     *
     * @see LockPatternView#setOnPatternListener(PatternListener)
     */
    public interface PatternListener {
        /**
         * Notifies that a new cell was added to the pattern when drawing.
         *
         * @param step
         *            The numbers of the cells in the pattern so far, e.g., 1,9,5.
         */
        void onPatternCellAdded(String step);

        /**
         * Notifies that a the drawing of a pattern was completed. <p> Only notifies the detected pattern if it is not empty.
         *
         * @param pattern
         *            The detected pattern.
         */
        void onPatternDetected(List<Cell> pattern);

        /**
         * Notifies that the drawing of a pattern was started.
         */
        void onPatternStart();
    }
}
