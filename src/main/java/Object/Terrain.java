/*
 * Builds a side-scrolling hill terrain out of slopes and keeps physics and visibility limited to
 * slopes near the player. Slopes come either from addSegment calls followed by generate, which
 * sorts them by start x, or from generateRandom. Both size three parallel arrays and pass each
 * slope through calculateSegment. That method fills a 100-float column array, which then feeds a
 * filled ground mesh, a textured top band from calculateTopMesh and a static Box2D chain from
 * calculateSegmentBox2D, all stored under the shared index segmentBuilded. Meshes start hidden and
 * bodies inactive; cull, disablePhysics and enablePhysics switch them by index, so they can only
 * run after generation.
 */
package Object;

import Manager.ResourcesManager;

import Scene.BaseScene;

import android.graphics.Bitmap;

import com.DalveBex.tsunamirun.MainActivity;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.ChainShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.andengine.engine.Engine;
import org.andengine.entity.Entity;
import org.andengine.entity.primitive.TexturedMesh;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.extension.physics.box2d.util.Vector2Pool;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.ui.activity.BaseGameActivity;

public class Terrain {

    /**
     * Columns per slope. calculateSegment writes 24 columns plus a closing one at 4 floats each,
     * which is exactly its 100-float vertex array, so changing this also means resizing that
     * array.
     */
    private final int SEGMENTDENSITY = 24;
    private final int DETAIL = 3;
    /**
     * Reach of the activation window used by cull and enablePhysics, 2.5 camera widths: 2000 for
     * an 800-wide camera.
     */
    private final float physDistFromSprite = MainActivity.CAMERA_WIDTH * 5f / 2f;
    private final int CAMERA_WIDTH = MainActivity.CAMERA_WIDTH;
    private final int CAMERA_HEIGHT = MainActivity.CAMERA_HEIGHT;
/**
 * Next free slot in the three slope arrays. calculateSegment and calculateSegmentBox2D both write
 * at this index, and it is advanced only after both have run.
 */
int segmentBuilded = 0; //total segmentnum
    private int minimumI = 0;

    private Bitmap bitmap;
    private int width;
    private Body[] box2DChainShapeSegments;
    private TexturedMesh[] texturedMeshBottomSegments;
    private TexturedMesh[] texturedMeshTopSegments;
    private ArrayList<Cloud> cloudList = new ArrayList<Cloud>();

    private boolean coinSecondSegment = false;

    private TexturedMesh[] topMeshes; // unused
    private TexturedMesh[] bottomMeshes; // unused


    private int poolID = 0;

    private Sprite sprite;
    private boolean disabledPhys = false;
    /**
     * Index where cull starts its scan; moved forward to the first in-range slope found.
     */
    private int currentFirstSegment_i = 0;
    /**
     * firstFalses is true while the current cull scan has not yet met an in-range slope.
     */
    private boolean firstFalses = true, firstFalsesPool = true;

    private ResourcesManager resManager = ResourcesManager.getInstance();
    private ArrayList<SegmentContainer> segmentList = new ArrayList<SegmentContainer>();

    Engine engine;
    BaseGameActivity activity;
    BaseScene gameScene;
    PhysicsWorld physicsWorld;
    /**
     * Holds every mesh; it is attached to the scene only at the end of generate or generateRandom.
     */
    private Entity terrainLayer;

    /**
     * Takes engine and activity from the ResourcesManager singleton; nothing is built or attached
     * yet.
     */
    public Terrain(final BaseScene scn, final PhysicsWorld phw) {
        engine = resManager.engine;
        activity = resManager.activity;
        gameScene = scn;
        physicsWorld = phw;
        terrainLayer = new Entity();
    }

    /**
     * Stays 0 until a generate method has run, then holds the right edge x of the last slope.
     */
    public int getWidth() {
        return width;
    }


    /**
     * Only records the end points; insertion order does not matter because generate sorts by x1.
     */
    public void addSegment(final int _x1, final int _y1, final int _x2, final int _y2, boolean _coin) {
        segmentList.add(new SegmentContainer(_x1, _y1, _x2, _y2, _coin));
    }

    /**
     * The arrays are sized to the queued count, so any later calculateSegment call would run past
     * them. With nothing queued the loop does nothing, and reading the last slope for the width
     * throws.
     */
    public void generate() {

        //Sorting segments in terrain
        this.box2DChainShapeSegments = new Body[this.segmentList.size()];
        this.texturedMeshBottomSegments = new TexturedMesh[this.segmentList.size()];
        this.texturedMeshTopSegments = new TexturedMesh[this.segmentList.size()];

        // Ascending by x1; slopes sharing an x1 keep their add order because Collections.sort is
        // stable.
        Collections.sort(segmentList, new segmentXComparator());

        // Generating segments in given order
        for (int i = 0; i < segmentList.size(); i++) {
            this.calculateSegment(segmentList.get(i).x1, segmentList.get(i).y1, segmentList.get(i).x2, segmentList.get(i).y2, segmentList.get(i).coin);
        }

        //Setting the width of Terrain
        this.width = segmentList.get(segmentList.size() - 1).x2;
        gameScene.attachChild(this.terrainLayer);
    }

    /**
     * Builds exactly numOfPeaks slopes: a 600-wide spawn slope, numOfPeaks - 2 alternating peak
     * and valley slopes 400 wide, and a 600-wide end slope, so numOfPeaks must be at least 2 to
     * fit the arrays. For numOfPeaks = 10 the width is 600 + 8 * 400 + 600 = 4400.
     */
    public void generateRandom(final int numOfPeaks) {

        int maxHeight = CAMERA_HEIGHT;
        int lx = 0, x = 400;
        int ly = -100, y = maxHeight;

        boolean max = true;

        this.box2DChainShapeSegments = new Body[numOfPeaks];
        this.texturedMeshBottomSegments = new TexturedMesh[numOfPeaks];
        this.texturedMeshTopSegments = new TexturedMesh[numOfPeaks];
        boolean grassNow = false;


        calculateSegment(lx, ly, 600, y, true); //spawn segment
        lx += 600;
        ly = y;

        for (int i = 0; i < numOfPeaks - 2; i++)
        {
            if (max)
            {
                // From the sixth slope on, each peak has a 1 in 15 chance of going to y = -150
                // instead; the flag then plants grass at the next valley.
                if (((int) (Math.random() * 15) == 0) && i > 4) {
                    grassNow = true;
                    y = -150;
                }
                else
                    y = (int) (maxHeight * 3 / 8 + Math.random() * maxHeight / 4);
            }
            else {

                // Valleys fall in [3/4, 1) of the camera height, below the peak range in y.
                y = (int) (maxHeight * 3 / 4 + Math.random() * maxHeight / 4);
                if (grassNow) {
                    // Here lx + x is the end x of the slope about to be built, that is, this
                    // valley point.
                    new Grass(lx + x - 28, y - 64f);
                    grassNow = false;
                }

            }

            // The flag flips before the call below, so max is true there exactly when the slope
            // just chosen ends in a valley. Only those slopes can carry coins, with a 1 in 5
            // chance.
            if (max)
                max = false;
            else
                max = true;

            calculateSegment(lx, ly, lx + x, y, ((int) (Math.random() * 5) == 0 && max));
            ly = y;
            lx += x;
        }


        calculateSegment(lx, ly, lx + 600, -100, true); //ending segment
        width = lx + 600;
        gameScene.attachChild(this.terrainLayer);
    }

    /**
     * Builds one slope from (x, y) to (x2, y2). The column after step i lies at y + h/2 * (1 -
     * cos(i * radStep)), where h = y2 - y. Since 24 * radStep is about 3.1416, the curve leaves y
     * flat and arrives flat at about y2. Example: y = 100, y2 = 500 gives realHeight = -200, and
     * step 12 (cos about 0) lands at 300.
     */
    public void calculateSegment(int x, int y, int x2, int y2, boolean coinSegment) {
        final int width = x2 - x;
        final int height = y2 - y;
        int lasty = y;
        // Integer division: a 400-wide slope gives 16 per column, so column 23 sits at 368 and the
        // closing point at 400 spans the leftover 32.
        float addx = width / SEGMENTDENSITY;
        float radStep = 0.1308997f;
        int realHeight = (int) (-height / (float) 2);
        float[] vertex = new float[100];
        float addy = 0;

        // Calculating vertex of this segment
        int vcount = 0;
        for (int i = 1; i <= SEGMENTDENSITY; i++) {
            addy = ((float) (realHeight * Math.sin(Math.PI / 2 + i * radStep)) - realHeight);
            int nexty = (int) (y + addy);

            // Each column stores a top point at the previous step's height and a bottom point at
            // CAMERA_HEIGHT, so column 0 sits at y and the fill reaches the screen bottom.
            vertex[vcount++] = (i - 1) * addx;
            vertex[vcount++] = lasty;//first point

            vertex[vcount++] = (i - 1) * addx;
            vertex[vcount++] = CAMERA_HEIGHT;
            // Coins go on steps 3, 6, ..., 24, eight per slope, placed 64 above the surface and
            // centred on the column.
            if ((coinSegment && i % 3 == 0) || (coinSecondSegment && i % 3 == 0)) {
                Coin.count++;

                Coin coin = new Coin(x + (i - 1) * addx, lasty - 64f);
                coin.setX(coin.getX()- coin.getWidth() / 2f);
            }
lasty = nexty;
        }

        // When either flag is set, the carry flag flips. A coin slope therefore also fills the
        // next slope, which flips it back; two coin slopes in a row cancel the carry.
        if((coinSegment||coinSecondSegment)) coinSecondSegment = !coinSecondSegment;

        // Closing column at the exact end point, making 25 columns and 100 floats.
        vertex[vcount++] = width;
        vertex[vcount++] = y2;//last point

        vertex[vcount++] = width;
        vertex[vcount++] = CAMERA_HEIGHT;

        final ITextureRegion terrainTR = ResourcesManager.getInstance().terrainTR;


        float UVxMinimum = terrainTR.getU() + 1 / terrainTR.getWidth(); // skip one texel at the left edge
        float UVyMinimum = terrainTR.getV() + 1 / terrainTR.getHeight(); // skip one texel at the top edge
        float UVwidth = terrainTR.getU2() - UVxMinimum - 2 / terrainTR.getWidth(); // prawdziwa szerokosc textury
        float UVheight = terrainTR.getV2() - UVyMinimum - 2 / terrainTR.getHeight(); // prawdziwa wysokosc textury

        //region TEXTURED MESH CALCULATION
        float[] UVXYVertexArray = new float[vertex.length * 5 / 2];

        // Vertex 2i is the top of column i and 2i+1 is its bottom, which TRIANGLE_STRIP joins into
        // a filled band; u follows x across the slope.
        for (int i = 0; i < vertex.length / 4; i++) {


            UVXYVertexArray[i * 2 * 5 + 0] = vertex[i * 4];
            UVXYVertexArray[i * 2 * 5 + 1] = vertex[i * 4 + 1];

            UVXYVertexArray[i * 2 * 5 + 3] = vertex[i * 4] * UVwidth / width + UVxMinimum;
            UVXYVertexArray[i * 2 * 5 + 4] = 0 * UVheight + UVyMinimum;

            // Taken from the top point's y. The bottom v becomes 1 - m*m/2 of the usable height,
            // with m clamped to [0, 1]: a top at half the camera height gives 0.875, a top at or
            // above 0 gives 1, and a top at the bottom gives 0.5.
            float vMultiplier = vertex[i * 4 + 1] / CAMERA_HEIGHT;
            if (vMultiplier < 0) vMultiplier = 0;
            else if (vMultiplier > 1) vMultiplier = 1;

            UVXYVertexArray[(i * 2 + 1) * 5 + 0] = vertex[i * 4 + 2];
            UVXYVertexArray[(i * 2 + 1) * 5 + 1] = vertex[i * 4 + 3];

            UVXYVertexArray[(i * 2 + 1) * 5 + 3] = vertex[i * 4 + 2] * UVwidth / width + UVxMinimum;
            UVXYVertexArray[(i * 2 + 1) * 5 + 4] = (1-vMultiplier*vMultiplier/2) * UVheight + UVyMinimum;


        }
        // Placed at the slope's start x and hidden, with updates ignored, until cull or the
        // physics toggles show it.
        texturedMeshBottomSegments[segmentBuilded]  = new TexturedMesh(x, 0.0f, UVXYVertexArray, vertex.length / 2, TexturedMesh.DrawMode.TRIANGLE_STRIP, terrainTR, engine.getVertexBufferObjectManager(), true);
        texturedMeshBottomSegments[segmentBuilded].setVisible(false);
        texturedMeshBottomSegments[segmentBuilded].setIgnoreUpdate(true);
        texturedMeshBottomSegments[segmentBuilded].setCullingEnabled(true);

        this.texturedMeshTopSegments[segmentBuilded] = calculateTopMesh(x, vertex);

        this.terrainLayer.attachChild(this.texturedMeshBottomSegments[segmentBuilded]);
        this.terrainLayer.attachChild(this.texturedMeshTopSegments[segmentBuilded]);

        // Must run before segmentBuilded is advanced, because it writes its body at the same
        // index.
        calculateSegmentBox2D(x, y, vertex);



        segmentBuilded++;
        //endregion


    }


    /**
     * Builds a band 100 units thick that follows the surface: each interior column is pushed 30
     * units one way and 70 the other along the curve normal. u grows with arc length, so the
     * texture keeps even spacing on steep parts.
     */
    private TexturedMesh calculateTopMesh(float x, float[] vertex) {

        float[] UVXYVertexTopArray = new float[vertex.length * 5 / 2];
        ITextureRegion terrainTR = ResourcesManager.getInstance().terrainTopTR;


        float UVxMinimum = terrainTR.getU() + 1 / terrainTR.getWidth(); // skip one texel at the left edge
        float UVyMinimum = terrainTR.getV();
        float UVwidth = terrainTR.getU2() - UVxMinimum; // prawdziwa szerokosc textury
        float UVheight = terrainTR.getV2() - UVyMinimum; // prawdziwa wysokosc textury

        Vector2 topPoint = Vector2Pool.obtain();
        Vector2 currentPoint = Vector2Pool.obtain();
        Vector2 bottomPoint = Vector2Pool.obtain();
        Vector2 nextPoint = Vector2Pool.obtain();
        Vector2 prevPoint = Vector2Pool.obtain();

        float textureU = 0f;
        float segmentLenght = 0f;

        // Total length of the top polyline, used as the divisor for u.
        for (int i = 1; i < vertex.length / 4; i++) {
            segmentLenght += Math.sqrt(Math.pow(vertex[i * 4] - vertex[(i - 1) * 4], 2) + Math.pow(vertex[i * 4 + 1] - vertex[(i - 1) * 4 + 1], 2));
        }

        //Setting additional first point
        UVXYVertexTopArray[0] = vertex[0] - 1;
        // The end columns use a plain vertical offset of -30 and +70 in y and reach one unit past
        // the slope edge.
        UVXYVertexTopArray[1] = vertex[1] - 30;

        UVXYVertexTopArray[3] = 0 * UVwidth + UVxMinimum;
        UVXYVertexTopArray[4] = 0 * UVheight + UVyMinimum;

        UVXYVertexTopArray[5] = vertex[0] - 1;
        UVXYVertexTopArray[6] = vertex[1] + 70;

        UVXYVertexTopArray[8] = 0 * UVwidth + UVxMinimum;
        UVXYVertexTopArray[9] = 1 * UVheight + UVyMinimum;


        for (int i = 1; i < vertex.length / 4 - 1; i++) {
            currentPoint.set(vertex[i * 4], vertex[i * 4 + 1]);
            nextPoint.set(vertex[(i + 1) * 4], vertex[(i + 1) * 4 + 1]);
            prevPoint.set(vertex[(i - 1) * 4], vertex[(i - 1) * 4 + 1]);

            // Added before prevPoint is overwritten below.
            textureU += currentPoint.dst(prevPoint);

            // Both neighbours become unit steps away from the current point, so their difference
            // is the corner's averaged tangent whatever the neighbour distances. Rotating it by 90
            // degrees gives the normal.
            nextPoint.sub(currentPoint).nor().add(currentPoint);
            prevPoint.sub(currentPoint).nor().add(currentPoint);

            nextPoint.sub(prevPoint);
            nextPoint.nor();
            nextPoint.rotate(90);

            // Example: on flat ground the normalized difference is (1, 0) and the normal is (0,
            // 1), so the edges land at y - 30 and y + 70, matching the end columns.
            topPoint.set((-nextPoint.x) * 30, (-nextPoint.y) * 30);
            bottomPoint.set((nextPoint.x) * 70, (nextPoint.y) * 70);

            UVXYVertexTopArray[i * 2 * 5 + 0] = currentPoint.x + topPoint.x;
            UVXYVertexTopArray[i * 2 * 5 + 1] = currentPoint.y + topPoint.y;

            UVXYVertexTopArray[i * 2 * 5 + 3] = UVwidth * textureU / segmentLenght + UVxMinimum;
            UVXYVertexTopArray[i * 2 * 5 + 4] = 0 * UVheight + UVyMinimum;

            UVXYVertexTopArray[(i * 2 + 1) * 5 + 0] = currentPoint.x + bottomPoint.x;
            UVXYVertexTopArray[(i * 2 + 1) * 5 + 1] = currentPoint.y + bottomPoint.y;

            UVXYVertexTopArray[(i * 2 + 1) * 5 + 3] = UVwidth * textureU / segmentLenght + UVxMinimum;
            UVXYVertexTopArray[(i * 2 + 1) * 5 + 4] = 1 * UVheight + UVyMinimum;

        }

        //Setting additional last point
        UVXYVertexTopArray[(vertex.length / 4 - 1) * 2 * 5 + 0] = vertex[(vertex.length / 4 - 1) * 4] + 1;
        UVXYVertexTopArray[(vertex.length / 4 - 1) * 2 * 5 + 1] = vertex[(vertex.length / 4 - 1) * 4 + 1] - 30;

        // u reaches the full width only here; interior columns stay below it.
        UVXYVertexTopArray[(vertex.length / 4 - 1) * 2 * 5 + 3] = 1 * UVwidth + UVxMinimum;
        UVXYVertexTopArray[(vertex.length / 4 - 1) * 2 * 5 + 4] = 0 * UVheight + UVyMinimum;

        UVXYVertexTopArray[((vertex.length / 4 - 1) * 2 + 1) * 5 + 0] = vertex[(vertex.length / 4 - 1) * 4] + 1;
        UVXYVertexTopArray[((vertex.length / 4 - 1) * 2 + 1) * 5 + 1] = vertex[(vertex.length / 4 - 1) * 4 + 1] + 70;

        UVXYVertexTopArray[((vertex.length / 4 - 1) * 2 + 1) * 5 + 3] = 1 * UVwidth + UVxMinimum;
        UVXYVertexTopArray[((vertex.length / 4 - 1) * 2 + 1) * 5 + 4] = 1 * UVheight + UVyMinimum;



        TexturedMesh terrainTexturedTopMesh = new TexturedMesh(x, 0.0f, UVXYVertexTopArray, vertex.length / 2, TexturedMesh.DrawMode.TRIANGLE_STRIP, terrainTR, engine.getVertexBufferObjectManager(), true);
        terrainTexturedTopMesh.setVisible(false);
        terrainTexturedTopMesh.setIgnoreUpdate(true);
        terrainTexturedTopMesh.setCullingEnabled(true);

        //Recycling
        Vector2Pool.recycle(topPoint);
        Vector2Pool.recycle(currentPoint);
        Vector2Pool.recycle(bottomPoint);
        Vector2Pool.recycle(nextPoint);
        Vector2Pool.recycle(prevPoint);

        return terrainTexturedTopMesh;
    }


    /**
     * Orders by start x only.
     */
    class segmentXComparator implements Comparator<SegmentContainer> {
        @Override
        public int compare(SegmentContainer segment1, SegmentContainer segment2) {
            return segment1.x1 - segment2.x1;
        }
    }


    private class SegmentContainer {
        public int x1, x2;
        public int y1, y2;
        public boolean coin;


        SegmentContainer(final int _x1, final int _y1, final int _x2, final int _y2,final  boolean _coin) {
            x1 = _x1;
            x2 = _x2;
            y1 = _y1;
            y2 = _y2;
            coin = _coin;

        }
    }

    /**
     * Builds the collision chain for one slope in physics units of 32 pixels, the same scale as
     * the setTransform below.
     */
    private void calculateSegmentBox2D(int x, int y, float[] verts) {

        // Building polygon points from the top edge of the segment
        float[] lineverts = new float[verts.length / 2];
        int a, c = 0;
        for (a = 0; a < verts.length; a += 4) {
            lineverts[c++] = verts[a];
            lineverts[c++] = verts[a + 1];
        }
        ArrayList<Vector2> coordinatesList = new ArrayList<Vector2>();


        // Keeps every third top point, indices 0, 3, ..., 24: nine points. The last of them is the
        // end point only because the 25 columns from calculateSegment fit this stride.
        for (a = 0; a < lineverts.length; a += 6) {// create static polygon for box2d
            coordinatesList.add(new Vector2(lineverts[a] / 32f, lineverts[a + 1] / 32f));
        }


        //hard stick to the bottom of terrain piece - no holes
        float bottom = lineverts[a-6+1] > lineverts[1] ? lineverts[a-6+1]/32f : lineverts[1]/32f;

        bottom += 1f;
        coordinatesList.add(new Vector2(coordinatesList.get(coordinatesList.size()-1).x, bottom));
        coordinatesList.add(new Vector2(coordinatesList.get(0).x, bottom));

        final Vector2[] myV2 = new Vector2[coordinatesList.size()];

        for (int i = 0; i < coordinatesList.size(); i++) {
            myV2[i] = coordinatesList.get(i);
        }

        // An open chain along the surface, down the far side, and along the base to below the
        // start point.
        final ChainShape terrainChain = new ChainShape();
        terrainChain.createChain(myV2);
        // Density 1, elasticity 0, friction 0.2.
        final FixtureDef mFixtureDef = PhysicsFactory.createFixtureDef(1, 0f, 0.2f);
        mFixtureDef.shape = terrainChain;
        BodyDef mBodyDef = new BodyDef();
        mBodyDef.type = BodyDef.BodyType.StaticBody;
        this.box2DChainShapeSegments[segmentBuilded] = physicsWorld.createBody(mBodyDef);
        this.box2DChainShapeSegments[segmentBuilded].createFixture(mFixtureDef);
        this.box2DChainShapeSegments[segmentBuilded].setUserData("segment");
        this.box2DChainShapeSegments[segmentBuilded].setTransform(x/32f, 0f, 0f);
        // Starts inactive; cull or enablePhysics turns it on near the player.
        this.box2DChainShapeSegments[segmentBuilded].setActive(false);
        // Disposed once the fixture exists, since Box2D fixtures keep their own copy of the shape.
        terrainChain.dispose();
        coordinatesList.clear();


    }

    /**
     * Scans forward from currentFirstSegment_i. A slope whose left edge lies between half a window
     * behind and a full window ahead of playerX is made active and visible. Slopes met before the
     * first such one are deactivated and hidden. The scan stops at the first out-of-range slope
     * after an in-range one, so later slopes are left as they are. Example: with a 2000 window and
     * playerX = 5000, left edges in (4000, 7000) qualify.
     */
    public void cull(float playerX) {
        int i;
        firstFalses = true;
        // Once the tracked slope starts within 2000 of the terrain end, cull stops changing
        // anything.
        if (this.width - this.texturedMeshTopSegments[currentFirstSegment_i].getX() > 2000) {
            for (i = currentFirstSegment_i; i < this.box2DChainShapeSegments.length; i++) {

                if (this.texturedMeshTopSegments[i].getX() - playerX < physDistFromSprite  && (this.texturedMeshTopSegments[i].getX() - playerX > -physDistFromSprite / 2)) {

                    if (!this.box2DChainShapeSegments[i].isActive()) {
                        this.box2DChainShapeSegments[i].setActive(true);
                        // Newly activated bodies start asleep.
                        this.box2DChainShapeSegments[i].setAwake(false);
                        this.texturedMeshTopSegments[i].setVisible(true);
                        this.texturedMeshBottomSegments[i].setVisible(true);
                    }
                    // The first in-range index becomes the next scan start, so passed slopes are
                    // not rescanned.
                    if (firstFalses) {
                        currentFirstSegment_i = i;
                    }
                    firstFalses = false;

                } else {
                    if (firstFalses == false) {
                        return;
                    }
                    this.box2DChainShapeSegments[i].setActive(false);
                    this.texturedMeshTopSegments[i].setVisible(false);
                    this.texturedMeshBottomSegments[i].setVisible(false);
                }


            }
        }
    }

    /**
     * enablePhysics reads this sprite's x, so this must be called first.
     */
    public void setPlayerSprite(final Sprite spr) {
        this.sprite = spr;
    }

    /**
     * Lays rows/2 layers of rows balls each, with rows between 4 and 7; rows = 5 gives two layers
     * of five. Balls in a layer step half a ball width, since x * w - x * w / 2 = x * w / 2, and
     * layers step one ball height.
     */
    public void generateBallPools(int bottomX, int bottomY)
    {
        Pool pool = new Pool(bottomX, bottomY, physicsWorld);

        int rows = (int) (Math.random() * 4 + 4);
        for (int y = 1; y <= rows / 2; y++) {
            for (int x = 0; x < rows; x++) {
                pool.makeLittleBall(bottomX + x * resManager.ballTR.getWidth() - x * resManager.ballTR.getWidth() / 2f, bottomY - y * resManager.ballTR.getHeight(), resManager.ballTR, engine, gameScene);

            }
        }


    }

    /**
     * Turns every body off but shows every mesh, whatever its distance.
     */
    public void disablePhysics()
    {
        disabledPhys = true;
        for(int i = 0; i <this.box2DChainShapeSegments.length; i++)
        {
            this.box2DChainShapeSegments[i].setActive(false);
            this.texturedMeshTopSegments[i].setVisible(true);
            this.texturedMeshBottomSegments[i].setVisible(true);

        }
    }

    /**
     * Rechecks every slope against a window from an eighth of physDistFromSprite behind the player
     * sprite to a full one ahead. It resets the cull start to 0, so the next cull scans from the
     * first slope.
     */
    public void enablePhysics()
    {
        disabledPhys = false;
        this.currentFirstSegment_i = 0;
        for(int i = 0; i <this.box2DChainShapeSegments.length; i++)
        {
            if((this.texturedMeshTopSegments[i].getX()- this.sprite.getX() > this.physDistFromSprite) || (this.texturedMeshTopSegments[i].getX()- this.sprite.getX() < -this.physDistFromSprite/8))
            {
                this.box2DChainShapeSegments[i].setActive(false);
                this.texturedMeshTopSegments[i].setVisible(false);
                this.texturedMeshBottomSegments[i].setVisible(false);
            }
            else
            {
                if(!disabledPhys)
                {
                    this.box2DChainShapeSegments[i].setActive(true);
                    this.texturedMeshTopSegments[i].setVisible(true);
                    this.texturedMeshBottomSegments[i].setVisible(true);
                }
            }
        }
    }

}
