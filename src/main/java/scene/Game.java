package scene;

import android.content.Context;

import gl.VertexBuffer;
import model.ColorScheme;
import model.Cube;
import model.Vertex;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import app.util.ScreenUtils;

/**
 * A 3D picture: its colours as read from the ".bin" file, the cubes built from them on the GL
 * thread, the grid of cells they sit in, and the painted cubes saved so far.
 */
public final class Game {
    /** The cube mesh of the current GL context, shared by every cube. */
    public static VertexBuffer vertexBuffer;

    public String name;
    public final ArrayList<Cube> cubes = new ArrayList<>();
    public List<ColorScheme> colors = new ArrayList<>();
    public ColorScheme selectedColor;
    public int selectedIndex;
    /** cells[x][y][z], null where there is no cube. */
    public Cube[][][] cells;
    /** The grid's diagonal in cubes, rounded up: the thumbnail frames the model by it. */
    public int gridSize;
    public final SaveBuffer saveBuffer = new SaveBuffer();
    /** The colours were read. */
    public boolean ready;
    /** Opened as already solved (mode 3): every cube starts painted. */
    public boolean solved;
    /** Every cube is painted right. */
    public boolean completed;
    /** The GL surface exists. */
    public boolean glReady;

    public static boolean inBounds(int x, int y, int z, int sizeX, int sizeY, int sizeZ) {
        return x >= 0 && y >= 0 && z >= 0 && x < sizeX && y < sizeY && z < sizeZ;
    }

    /**
     * Once both the colours are read and the GL surface exists (on the GL thread): builds the
     * cubes the first time, applies the saved progress, and makes the cube mesh for this GL
     * context. Returns whether the game is ready to draw.
     */
    public boolean load(Context context) {
        if (!ready || !glReady) {
            return false;
        }
        if (cubes.isEmpty()) {
            build();
            readSave(context);
            updateProgress(null);
        }
        vertexBuffer = new VertexBuffer(Cube.SIZE / 2.0f);
        return true;
    }

    /** load(), for a call that may come before the surface exists. */
    public boolean ensureReady(Context context) {
        return glReady && load(context);
    }

    /** After a tap painted a cube of the scheme: checks whether the picture is complete. */
    public void updateProgress(ColorScheme scheme) {
        for (Cube cube : cubes) {
            if (!cube.correct) {
                completed = false;
                return;
            }
        }
        completed = !cubes.isEmpty();
    }

    /** After a tool painted cubes of the scheme. */
    public void updateScheme(ColorScheme scheme) {
        updateProgress(scheme);
    }

    /** The cube with the given id (its place in the ".bin" file), or null. */
    public Cube cubeById(int id) {
        for (Cube cube : cubes) {
            if (cube.id == id) {
                return cube;
            }
        }
        return null;
    }

    /** One cube per position, centred on the origin, Cube.SIZE apart. */
    private void build() {
        float[] min = {Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE};
        float[] max = {-Float.MAX_VALUE, -Float.MAX_VALUE, -Float.MAX_VALUE};
        for (ColorScheme scheme : colors) {
            for (Vertex vertex : scheme.vertices) {
                for (int i = 0; i < 3; i++) {
                    min[i] = Math.min(min[i], vertex.position[i]);
                    max[i] = Math.max(max[i], vertex.position[i]);
                }
            }
        }
        if (min[0] > max[0]) {
            cells = new Cube[1][1][1];
            return;
        }
        int sizeX = Math.round(max[0] - min[0]) + 1;
        int sizeY = Math.round(max[1] - min[1]) + 1;
        int sizeZ = Math.round(max[2] - min[2]) + 1;
        cells = new Cube[sizeX][sizeY][sizeZ];
        gridSize = (int) Math.ceil(Math.sqrt(sizeX * sizeX + sizeY * sizeY + sizeZ * sizeZ));
        for (ColorScheme scheme : colors) {
            for (Vertex vertex : scheme.vertices) {
                Cube cube = new Cube(scheme);
                cube.index = cubes.size();
                cube.id = (short) cube.index;
                for (int i = 0; i < 3; i++) {
                    cube.position[i] = Math.round(vertex.position[i] - min[i]);
                }
                cube.posX = (vertex.position[0] - (min[0] + max[0]) / 2.0f) * Cube.SIZE;
                cube.posY = (vertex.position[1] - (min[1] + max[1]) / 2.0f) * Cube.SIZE;
                cube.posZ = (vertex.position[2] - (min[2] + max[2]) / 2.0f) * Cube.SIZE;
                cells[cube.position[0]][cube.position[1]][cube.position[2]] = cube;
                scheme.cubes.add(cube);
                cubes.add(cube);
            }
        }
    }

    /** Paints the cubes of the "s" file (one short id each, in painting order). */
    private void readSave(Context context) {
        if (solved) {
            for (Cube cube : cubes) {
                cube.paint(cube.scheme, true);
            }
        }
        File file = ScreenUtils.getThreeDFile(context, name, "s");
        if (!file.exists()) {
            return;
        }
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            while (true) {
                short id = in.readShort();
                Cube cube = cubeById(id);
                if (cube != null) {
                    cube.paint(cube.scheme, true);
                    saveBuffer.records.add(id);
                }
            }
        } catch (EOFException e) {
            // end of the records
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
