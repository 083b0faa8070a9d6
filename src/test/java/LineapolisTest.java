/*
 * Drives the Lineapolis MIDlet end to end inside headless MicroEmulator and checks the game
 * canvas's fields, the rendered screen and the "zapisik" record store after each input. Each test
 * first runs startMIDlet, which waits for LineGameCanvas to become current. It then feeds key
 * codes and menu commands through DisplayAccess with press, moveTo and choose. After every input,
 * showScreen blocks until the event thread has handled everything queued before it and the
 * repaints are done, so each assertion reads settled state. The helpers at the end copy and count
 * the 20 by 20 byte grids so that boards can be compared across undo, save and load.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.InputStream;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.rms.RecordStore;

import org.junit.Before;
import org.junit.Test;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.DeviceFactory;
import org.microemu.device.ui.CommandUI;

// Runs the MIDlet as a phone runs it, in MicroEmulator (headless, record stores in memory):
// keys and menu commands go in through the display, which repaints the screen after each.
public class LineapolisTest {
    /**
     * Access to the running MIDlet's display: every key and command goes in through it, and it
     * tells which screen is current.
     */
    private DisplayAccess display;
    /**
     * The game screen, whose fields the tests read directly and, to reach a late-game score
     * quickly, sometimes set.
     */
    private LineGameCanvas canvas;

    @Before
    public void startMIDlet() throws Exception {
        // The system class loader option loads the MIDlet from the test's own classpath, so the
        // cast to LineGameCanvas below names the same class the emulator runs.
        Headless.main(new String[] {"--usesystemclassloader", "Lineapolis"});
        display = MIDletBridge.getMIDletAccess().getDisplayAccess();
        // Polls at most 250 times at 20 ms, about five seconds, for the canvas to become current;
        // if it never does, the cast or the first use of canvas fails the test.
        for (int i = 0; i < 250 && !(display.getCurrent() instanceof LineGameCanvas); i++) {
            Thread.sleep(20);
        }
        canvas = (LineGameCanvas) display.getCurrent();
        // Lets the first paint finish, so the title screen's pixels can be read at once.
        showScreen();
    }

    // --- the jobs ---

    @Test
    public void startShowsTitleAndReadsBestScore() throws Exception {
        assertEquals(1, canvas.onTitle);
        // Samples the top centre of the screen for the title background colour, then the centre,
        // which must differ because the title image covers it.
        assertEquals("title screen background", 0xE0E1DF, screenPixel(canvas.getWidth() / 2, 2));
        assertTrue("title image in the centre", screenPixel(canvas.getWidth() / 2, canvas.getHeight() / 2) != 0xE0E1DF);
        assertEquals(0, canvas.bestScore);
        // With the store empty, as the zero best score shows, the first record added gets id 1,
        // which is the record the game and storedBestScore read.
        RecordStore store = RecordStore.openRecordStore("zapisik", true);
        store.addRecord(new byte[] {42}, 0, 1);
        store.closeRecordStore();
        // The best score must be re-read when startApp runs again, while the title screen stays
        // up.
        MIDletBridge.getMIDletAccess().startApp();     // as the phone resumes it
        assertEquals(42, canvas.bestScore);
        assertEquals(1, canvas.onTitle);
    }

    @Test
    public void newGameLaysOutTheCross() throws Exception {
        // One move is played first (# marks the next possible move, 3 draws it), so the second New
        // Game must undo real play: score 0, the 36 points of the starting cross and no line
        // segments.
        choose("New Game");
        press(Canvas.KEY_POUND, Canvas.KEY_NUM3);
        assertEquals(1, canvas.score);
        choose("New Game");
        assertEquals(0, canvas.onTitle);
        assertEquals(0, canvas.score);
        assertEquals(36, count(canvas.points));
        assertEquals(0, segments());
    }

    @Test
    public void joystickAndDigitsMoveThePointer() throws Exception {
        choose("New Game");
        // From cell (0,0): three right, two down, one left and one up give (2,1).
        press(joystick(Canvas.RIGHT), joystick(Canvas.RIGHT), joystick(Canvas.RIGHT),
                joystick(Canvas.DOWN), joystick(Canvas.DOWN), joystick(Canvas.LEFT), joystick(Canvas.UP));
        assertPointer(2, 1);
        // The digits move the same way: 6 and 8 twice each, 4 and 2 once, take (2,1) to (3,2).
        press(Canvas.KEY_NUM6, Canvas.KEY_NUM6, Canvas.KEY_NUM8, Canvas.KEY_NUM8, Canvas.KEY_NUM4, Canvas.KEY_NUM2);
        assertPointer(3, 2);
        int pixel = screenPixel(canvas.pointerX, canvas.pointerY + 30);
        assertTrue("pointer drawn over the grid", pixel != 0xFFFFFF && pixel != 0xDDDDDD);
    }

    @Test
    public void oneFindsTheLinesAtThePointer() throws Exception {
        choose("New Game");
        // The pointer starts at cell (0,0), where no line can be drawn.
        press(Canvas.KEY_NUM1);
        assertEquals("no line at an empty corner", 0, canvas.moveType);
        moveTo(9, 7);
        press(Canvas.KEY_NUM1);
        assertEquals(5, canvas.moveType);
        assertEquals(1, canvas.foundCount);
        assertEquals(2, canvas.hintState);
        assertPointer(9, 7);
        assertEquals(5 * canvas.cellSize, canvas.hintX1);
        // A second 1 looks for the next found line; with only one found, nothing is marked and the
        // status leaves the hint.
        press(Canvas.KEY_NUM1);
        assertEquals("no next line", 0, canvas.moveType);
        assertEquals(0, canvas.hintState);
    }

    @Test
    public void threeAndNineDrawTheMarkedLine() throws Exception {
        choose("New Game");
        moveTo(9, 7);
        // 1 marks the line at (9,7) and 3 draws it, which adds the point and four horizontal
        // segments in row 7, columns 5 to 8.
        press(Canvas.KEY_NUM1, Canvas.KEY_NUM3);
        assertEquals(1, canvas.score);
        assertEquals(1, canvas.bestScore);
        assertEquals(0, canvas.moveType);
        assertEquals(1, canvas.points[9][7]);
        for (int x = 5; x <= 8; x++) {
            assertEquals(1, canvas.horizontalLines[x][7]);
        }
        // One cell right, at (10,7), the line found runs the other way, columns 10 to 13, and 9
        // draws it as 3 does.
        press(Canvas.KEY_NUM6, Canvas.KEY_NUM1, Canvas.KEY_NUM9);
        assertEquals(2, canvas.score);
        assertEquals(2, canvas.bestScore);
        assertEquals(1, canvas.points[10][7]);
        for (int x = 10; x <= 13; x++) {
            assertEquals(1, canvas.horizontalLines[x][7]);
        }
        press(Canvas.KEY_NUM3);
        assertEquals("nothing marked, nothing drawn", 2, canvas.score);
        // Setting the score skips ahead without adding points, so after one more move the board
        // holds 36 + 3 = 39 points.
        canvas.score = 125;     // as after a long game
        press(Canvas.KEY_POUND, Canvas.KEY_NUM3);
        assertEquals(126, canvas.score);
        assertEquals(39, count(canvas.points));
        // Moves are stored by score, so the move that makes the score 126 sits at index 126 of the
        // move arrays.
        assertEquals(1, canvas.points[canvas.moveCellXs[126]][canvas.moveCellYs[126]]);
    }

    @Test
    public void poundStepsThroughMovesAndEndsTheGame() throws Exception {
        choose("New Game");
        press(Canvas.KEY_POUND);
        // The starting cross offers 28 moves; each # steps to the next one.
        assertEquals(28, canvas.hintCount);
        assertEquals(1, canvas.hintIndex);
        assertEquals(1, canvas.hintState);
        int firstType = canvas.moveType;
        press(Canvas.KEY_POUND);
        assertEquals(2, canvas.hintIndex);
        // Twenty-six more presses reach move 28, so the press after them wraps to move 1 and marks
        // the same line again.
        for (int i = 2; i < 28; i++) {
            press(Canvas.KEY_POUND);
        }
        press(Canvas.KEY_POUND);
        assertEquals("wraps to the first move", 1, canvas.hintIndex);
        assertEquals(firstType, canvas.moveType);

        // Draws the marked move and marks the next one until the game is won; the cap of 125 moves
        // stops a game that never ends from hanging the test.
        for (int moves = 0; canvas.won == 0 && moves < 125; moves++) {
            press(Canvas.KEY_NUM3, Canvas.KEY_POUND);
        }
        assertEquals(1, canvas.won);
        assertTrue(canvas.score > 1);
        assertEquals(canvas.score, canvas.bestScore);
        assertEquals(canvas.score, storedBestScore());

        int score = canvas.score;
        press(Canvas.KEY_STAR);
        assertEquals("no undo once the game is over", score, canvas.score);
    }

    @Test
    public void sevenShowsAndHidesMarkers() throws Exception {
        choose("New Game");
        moveTo(3, 3);
        // 7 shows a marker for each of the 28 moves and leaves the pointer where it is.
        press(Canvas.KEY_NUM7);
        assertTrue(canvas.hintsVisible);
        assertEquals(28, canvas.hintCount);
        assertPointer(3, 3);
        // With the markers shown, 3 draws nothing.
        press(Canvas.KEY_NUM3);
        assertEquals("no line drawn while markers show", 0, canvas.score);
        press(Canvas.KEY_NUM7);
        assertFalse(canvas.hintsVisible);
        assertEquals(0, canvas.moveType);
    }

    @Test
    public void starUndoesOnceAPress() throws Exception {
        choose("New Game");
        // Two moves, each marked with # and drawn with 3; move 2's type and cell are kept to check
        // the undo.
        press(Canvas.KEY_POUND, Canvas.KEY_NUM3, Canvas.KEY_POUND, Canvas.KEY_NUM3);
        assertEquals(2, canvas.score);
        int type = canvas.moveTypes[2];
        int x = canvas.moveCellXs[2];
        int y = canvas.moveCellYs[2];
        int segments = segments();

        // Only pressed, not released, so a second press below counts as the key being held.
        display.keyPressed(Canvas.KEY_STAR);
        showScreen();
        assertEquals(1, canvas.score);
        assertEquals(0, canvas.points[x][y]);
        // Each drawn line adds four segments, so the undo removes exactly four.
        assertEquals(segments - 4, segments());
        assertEquals("the undone line is marked again", type, canvas.moveType);

        display.keyPressed(Canvas.KEY_STAR);
        showScreen();
        assertEquals("held key undoes once", 1, canvas.score);
        // After the release, the next press undoes move 1 as well, back to the bare cross.
        display.keyReleased(Canvas.KEY_STAR);
        press(Canvas.KEY_STAR);
        assertEquals(0, canvas.score);
        assertEquals(36, count(canvas.points));
    }

    @Test
    public void quickSaveNewGameQuickLoadRestoresTheGame() throws Exception {
        choose("New Game");
        // Plays two moves and saves, then keeps deep copies of the board and the move arrays to
        // compare after loading.
        press(Canvas.KEY_POUND, Canvas.KEY_NUM3, Canvas.KEY_POUND, Canvas.KEY_POUND, Canvas.KEY_NUM3);
        choose("Quick Save");
        byte[][][] board = board();
        byte[][] moves = moves();
        choose("New Game");
        // A different game is played, so the load has something to overwrite.
        press(Canvas.KEY_POUND, Canvas.KEY_POUND, Canvas.KEY_POUND, Canvas.KEY_NUM3);
        choose("Quick Load");
        assertEquals(2, canvas.score);
        assertArrayEquals(board, board());
        assertArrayEquals(moves, moves());
        press(Canvas.KEY_STAR);
        assertEquals(1, canvas.score);
        // The undo after loading removes move 2's point, with its cell read from the copied
        // arrays.
        assertEquals("the loaded last move is undone", 0, canvas.points[moves[1][2]][moves[2][2]]);
        // A score of 130 is above what a signed byte holds (127), yet it comes back whole after a
        // save and a load.
        canvas.score = 129;
        press(Canvas.KEY_POUND, Canvas.KEY_NUM3);
        choose("Quick Save");
        choose("New Game");
        choose("Quick Load");
        assertEquals("a score over 127 is kept", 130, canvas.score);
    }

    @Test
    public void increaseAndDecreaseScreen() throws Exception {
        choose("New Game");
        // Moves the pointer to (1,1), so the reset to (0,0) on resizing can be seen.
        press(Canvas.KEY_NUM6, Canvas.KEY_NUM8);
        choose("Increase screen");
        // The cell size is 9 after one increase, and every derived size scales with it.
        assertSizes(9);
        assertPointer(0, 0);
        for (int i = 0; i < 5; i++) {
            choose("Decrease screen");
        }
        // The test expects a cell size of 5 after five decreases from 9.
        assertSizes(5);
    }

    @Test
    public void tutorialEnglishGoesOnRefusesAndRecalls() throws Exception {
        choose("Tutorial English");
        assertEquals(0, canvas.onTitle);
        // The English lesson starts at step 33; at the same points of the lesson the expected
        // English steps run 30 above the Polish ones (33 and 3, 38 and 8).
        assertEquals(33, canvas.tutorialStep);
        // Each 5 goes on one message; at step 35 the lesson needs the pointer moved, so another 5
        // goes back to step 33.
        press(Canvas.KEY_NUM5, Canvas.KEY_NUM5, Canvas.KEY_NUM5);
        assertEquals("waits for the pointer", 35, canvas.tutorialStep);
        press(Canvas.KEY_NUM5);
        assertEquals("[5] recalls the message", 33, canvas.tutorialStep);
        // 3 pressed with the pointer away from the lesson's square takes the lesson to step 32 and
        // draws nothing.
        press(Canvas.KEY_NUM5, Canvas.KEY_NUM5, Canvas.KEY_NUM5, Canvas.KEY_NUM3);
        assertEquals("[3] at the wrong place is refused", 32, canvas.tutorialStep);
        assertEquals(0, canvas.score);
        press(Canvas.KEY_NUM5, Canvas.KEY_NUM5, Canvas.KEY_NUM5);
        // Reaching cell (4,5) takes the lesson on by itself, with no key for the step.
        moveTo(4, 5);
        assertEquals("the pointer in the square, praise, the next lesson", 38, canvas.tutorialStep);
    }

    @Test
    public void tutorialPolishDrawsTheFirstLine() throws Exception {
        choose("Tutorial Polski");
        assertEquals(3, canvas.tutorialStep);
        press(Canvas.KEY_NUM5, Canvas.KEY_NUM5, Canvas.KEY_NUM5);
        moveTo(4, 5);
        assertEquals(8, canvas.tutorialStep);
        press(Canvas.KEY_NUM5, Canvas.KEY_NUM5, Canvas.KEY_NUM5);
        moveTo(9, 7);
        // In the square at (9,7), the lesson waits for 1, then after a 5 for 3, which draws the
        // first line.
        assertEquals("waits for [1] in the square", 11, canvas.tutorialStep);
        press(Canvas.KEY_NUM1, Canvas.KEY_NUM5);
        assertEquals("waits for [3]", 15, canvas.tutorialStep);
        press(Canvas.KEY_NUM3);
        assertEquals(1, canvas.score);
        assertEquals(17, canvas.tutorialStep);
    }

    @Test
    public void helpAboutAndHelpPolishShowTheirTexts() throws Exception {
        choose("Help/About");
        // The alert's text must match the resource file read here.
        assertHelp("/help.txt");
        choose("OK");
        // OK dismisses the alert and returns to the game canvas.
        assertEquals("dismissed, back to the board", canvas, display.getCurrent());
        choose("Help Polski");
        assertHelp("/helppl.txt");
    }

    @Test
    public void exitStoresBestScoreAndEnds() throws Exception {
        choose("New Game");
        press(Canvas.KEY_POUND, Canvas.KEY_NUM3);
        assertTrue(MIDletBridge.getCurrentMIDlet() instanceof Lineapolis);
        // Exit is sent straight to the canvas's command handler, so the test needs no menu to
        // open.
        display.commandAction(command("Exit"), canvas);
        assertFalse(MIDletBridge.getCurrentMIDlet() instanceof Lineapolis);
        // The single move made here, a score of 1, is what Exit writes as the best score.
        assertEquals(1, storedBestScore());
    }

    // --- the rules they rest on ---

    @Test
    public void lineSharesNoSegmentWithALineOfItsDirection() throws Exception {
        choose("New Game");
        moveTo(9, 7);
        // The marked line at (9,7) is drawn, the pointer moves to (10,7), and 1 looks for lines
        // there: of the candidate types, 3, 4 and 5 would overlap a horizontal segment already
        // drawn, which leaves two.
        press(Canvas.KEY_NUM1, Canvas.KEY_NUM3, Canvas.KEY_NUM6, Canvas.KEY_NUM1);
        assertEquals("types 3, 4 and 5 would share a segment", 2, canvas.foundCount);
        assertEquals(1, canvas.moveType);
        press(Canvas.KEY_NUM1);
        // The second line found only touches the drawn line at its end point, and that is allowed.
        assertEquals("touching at an end point is allowed", 2, canvas.moveType);
    }

    @Test
    public void pointerAndLinesStayOnTheBoard() throws Exception {
        choose("New Game");
        // At (0,0), left and up by digit and by joystick leave the pointer in place.
        press(Canvas.KEY_NUM4, Canvas.KEY_NUM2, joystick(Canvas.LEFT), joystick(Canvas.UP));
        assertPointer(0, 0);
        // Twenty-five steps right and down stop at column 19 and row 18.
        for (int i = 0; i < 25; i++) {
            press(Canvas.KEY_NUM6, joystick(Canvas.DOWN));
        }
        assertPointer(19, 18);
        // At the far corner, right keeps the pointer in place, no line can be found, and 4 still
        // moves it back a cell.
        press(joystick(Canvas.RIGHT), Canvas.KEY_NUM1);
        assertEquals(0, canvas.moveType);
        press(Canvas.KEY_NUM4);
        assertPointer(18, 18);
    }

    @Test
    public void quickLoadWithNothingSavedKeepsTheGame() throws Exception {
        // Quick Save is chosen before any game is started, and the Quick Load after one move must
        // leave that move's board as it was.
        choose("Quick Save");
        choose("New Game");
        press(Canvas.KEY_POUND, Canvas.KEY_NUM3);
        byte[][][] board = board();
        choose("Quick Load");
        assertEquals(1, canvas.score);
        assertArrayEquals(board, board());
    }

    @Test
    public void newGameAndQuickLoadDropTheOldBoardsHints() throws Exception {
        // The save made before any move is loaded at the end, to check that its own lines are
        // found there.
        choose("New Game");
        choose("Quick Save");
        press(Canvas.KEY_POUND, Canvas.KEY_NUM3, Canvas.KEY_POUND);
        choose("New Game");
        // After New Game the status shows the score again, not the old board's hint.
        assertEquals("the status shows the score", 0, canvas.hintState);
        press(Canvas.KEY_POUND);
        assertEquals("the new board's first move", 1, canvas.hintIndex);
        assertEquals(28, canvas.hintCount);
        // Markers left showing must not carry over into the next game.
        press(Canvas.KEY_NUM7);
        choose("New Game");
        assertFalse("no old markers", canvas.hintsVisible);
        moveTo(9, 7);
        // Leaves two found lines at (10,7), so New Game must clear them and 1 at the corner finds
        // none.
        press(Canvas.KEY_NUM1, Canvas.KEY_NUM3, Canvas.KEY_NUM6, Canvas.KEY_NUM1);
        choose("New Game");
        press(Canvas.KEY_NUM1);
        assertEquals("no old found line at the corner", 0, canvas.moveType);
        moveTo(9, 7);
        press(Canvas.KEY_NUM1);
        // Quick Load must also drop the hint and the markers of the board it replaces.
        choose("Quick Load");
        assertEquals("the status shows the score", 0, canvas.hintState);
        press(Canvas.KEY_NUM1);
        assertEquals("the loaded board's line at the pointer", 5, canvas.moveType);
        press(Canvas.KEY_NUM7);
        choose("Quick Load");
        assertFalse("no old markers", canvas.hintsVisible);
    }

    // --- the phone's side ---

    private int joystick(int gameAction) {
        // Maps a game action such as RIGHT to the key code this canvas uses for it.
        return canvas.getKeyCode(gameAction);
    }

    /**
     * Each key is pressed, released and settled before the next one is sent, so key sequences act
     * as separate presses.
     */
    private void press(int... keys) throws Exception {
        for (int i = 0; i < keys.length; i++) {
            display.keyPressed(keys[i]);
            display.keyReleased(keys[i]);
            showScreen();
        }
    }

    /**
     * Steps with digit keys, columns first and then rows, one cell per press; the target must be a
     * cell the pointer can reach, or the loop never ends.
     */
    private void moveTo(int cellX, int cellY) throws Exception {
        while (canvas.pointerX / canvas.cellSize != cellX) {
            press(canvas.pointerX / canvas.cellSize < cellX ? Canvas.KEY_NUM6 : Canvas.KEY_NUM4);
        }
        while (canvas.pointerY / canvas.cellSize != cellY) {
            press(canvas.pointerY / canvas.cellSize < cellY ? Canvas.KEY_NUM8 : Canvas.KEY_NUM2);
        }
    }

    /**
     * The command is sent to whichever screen is current, so labels from an alert such as OK work
     * too.
     */
    private void choose(String label) throws Exception {
        display.commandAction(command(label), display.getCurrent());
        showScreen();
    }

    private Command command(String label) {
        // Returns the last command whose label matches, or null when none does.
        Vector commands = display.getCurrentUI().getCommandsUI();
        Command command = null;
        for (int i = 0; i < commands.size(); i++) {
            Command each = ((CommandUI) commands.elementAt(i)).getCommand();
            if (each.getLabel().equals(label)) {
                command = each;
            }
        }
        return command;
    }

    // waits until the event thread has handled the keys and commands before it,
    // then until the repaint they asked for, and one that painting asks for, are done
    private void showScreen() throws Exception {
        final CountDownLatch done = new CountDownLatch(1);
        display.getDisplay().callSerially(new Runnable() {
            public void run() {
                done.countDown();
            }
        });
        // Times out after five seconds, so a stuck event thread fails the test instead of hanging
        // it.
        assertTrue("the event thread stopped", done.await(5, TimeUnit.SECONDS));
        display.serviceRepaints();
        display.serviceRepaints();
    }

    // --- reading the game ---

    private void assertPointer(int cellX, int cellY) {
        assertEquals(cellX * canvas.cellSize, canvas.pointerX);
        assertEquals(cellY * canvas.cellSize, canvas.pointerY);
    }

    private static int screenPixel(int x, int y) {
        int[] rgb = new int[1];
        // Reads one pixel of the emulator's display image and drops the alpha byte, so values
        // compare with 0xRRGGBB constants.
        DeviceFactory.getDevice().getDeviceDisplay().getDisplayImage().getRGB(rgb, 0, 1, x, y, 1, 1);
        return rgb[0] & 0xFFFFFF;
    }

    private void assertSizes(int cellSize) {
        assertEquals(cellSize, canvas.cellSize);
        assertEquals(2 * cellSize, canvas.doubleCellSize);
        assertEquals(3 * cellSize, canvas.tripleCellSize);
        assertEquals(4 * cellSize, canvas.quadCellSize);
        // The status line starts 18 cells down and the board spans 20 cells.
        assertEquals(18 * cellSize, canvas.statusY);
        assertEquals(20 * cellSize, canvas.boardPixels);
    }

    private void assertHelp(String resource) throws Exception {
        assertTrue(display.getCurrent() instanceof Alert);
        StringBuffer text = new StringBuffer();
        InputStream in = getClass().getResourceAsStream(resource);
        // Each byte becomes one char, so the alert must hold the file's bytes widened one by one.
        for (int c; (c = in.read()) != -1;) {
            text.append((char) c);
        }
        assertTrue(text.length() > 0);
        assertEquals(text.toString(), ((Alert) display.getCurrent()).getString());
    }

    /**
     * Deep copies, so later moves and loads do not change a snapshot taken earlier.
     */
    private byte[][][] board() {
        return new byte[][][] {copy(canvas.points), copy(canvas.horizontalLines), copy(canvas.verticalLines),
                copy(canvas.diagonalLines), copy(canvas.antiDiagonalLines)};
    }

    private byte[][] moves() {
        return new byte[][] {(byte[]) canvas.moveTypes.clone(), (byte[]) canvas.moveCellXs.clone(),
                (byte[]) canvas.moveCellYs.clone()};
    }

    /**
     * Clones every column of a 20-column grid; each column is a flat byte array, so clone copies
     * it fully.
     */
    private static byte[][] copy(byte[][] cells) {
        byte[][] copy = new byte[20][];
        for (int x = 0; x < 20; x++) {
            copy[x] = (byte[]) cells[x].clone();
        }
        return copy;
    }

    private int segments() {
        return count(canvas.horizontalLines) + count(canvas.verticalLines)
                + count(canvas.diagonalLines) + count(canvas.antiDiagonalLines);
    }

    /**
     * Sums the cells, so it counts points or segments only while each cell holds 0 or 1.
     */
    private static int count(byte[][] cells) {
        int count = 0;
        for (int x = 0; x < 20; x++) {
            for (int y = 0; y < 20; y++) {
                count += cells[x][y];
            }
        }
        return count;
    }

    private static int storedBestScore() throws Exception {
        // Opens the store without creating it, so it throws if no best score was ever written; the
        // score is the first byte of record 1.
        RecordStore store = RecordStore.openRecordStore("zapisik", false);
        int best = store.getRecord(1)[0];
        store.closeRecordStore();
        return best;
    }
}
