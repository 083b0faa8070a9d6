/*
 * Runs a single-player line game on a 20 by 20 grid of points, drawn on a full-screen MIDP canvas
 * with a 30-pixel header above the board and a status bar below it. A move adds one empty point
 * that completes a straight run of five points horizontally, vertically or along either diagonal,
 * and the four unit segments of that run are flagged so no later line in the same direction may
 * reuse them. Key presses move the pointer, ask for legal moves at the pointer or anywhere on the
 * board, place or undo a line, and always end in a repaint; paint reads the same public fields to
 * draw the board, hint lines, status text and tutorial dialogs. The three scanners fill one shared
 * candidate list, showCandidate turns an entry into the current selection, and placeLine and
 * undoMove commit or revert it through a history indexed by score. The best score and a whole game
 * are written to and read back from two record stores.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreFullException;
import javax.microedition.rms.RecordStoreNotFoundException;
import javax.microedition.rms.RecordStoreNotOpenException;

/**
 * Every field is public and shared by paint, the key handlers, the scanners and the storage
 * methods. paint is not read-only: it clears messageCode and pointerShown, records savedPointerX
 * and savedPointerY, advances tutorialStep and, when markers are shown, leaves the last candidate
 * selected.
 */
public final class LineGameCanvas extends Canvas {
    /**
     *
     * Game state
     */
    public byte onTitle = 1;
    /**
     * Set to 1 by a pointer move made while no line is selected. paint then takes its partial
     * path, repainting only a small patch at the last drawn pointer position instead of the whole
     * board, and sets it back to 0 after drawing, so any other repaint is a full one. Tutorial
     * steps force it to 0 because their dialog must be drawn over a fresh board.
     */
    public byte pointerShown = 0;
    /**
     * Becomes 1 when a board-wide hint scan finds no legal move: the header then shows the end
     * message and undoMove refuses to run. resetBoard and loadGame put it back to 0.
     */
    public byte won = 0;
    /**
     *
     * Game interface. Parameters
     */
    public int pointerX = 0;
    /**
     * Pixel position where paint last drew the pointer; the next partial redraw erases the pointer
     * there. Key 7 and the marker loop in paint also use it to park pointerX while scans move the
     * pointer. pointerX itself only changes by whole cells or is set from a cell index, so it
     * stays a multiple of cellSize, and paint draws the board 30 pixels lower than these values to
     * leave room for the header.
     */
    public int savedPointerX = 0;
    /**
     * Vertical pointer position in the same board pixels. The key handlers keep it between row 0
     * and row 18, one row short of pointerX, which can reach column 19; the board-wide scans use
     * the same range.
     */
    public int pointerY = 0;
    public int savedPointerY = 0;
    /**
     *
     * Game interface. Sizes derived from screen metrics
     */
    public int cellSize;
    /**
     * Cached multiples of cellSize: showCandidate and undoMove step a hint line's start back one
     * to four cells from the new point, and paint draws every hint line quadCellSize long, the
     * four unit segments that join five points. With cellSize 11 they are 22, 33 and 44.
     */
    public int doubleCellSize;
    public int tripleCellSize;
    public int quadCellSize;
    /**
     * Base of the bottom status bar, which paint fills from 35 + statusY to the screen bottom.
     * With cellSize 11 that is y 233, just below the row-18 dots at y 228 (30 + 18 * 11), so the
     * bar covers grid row 19, the row the pointer never reaches.
     */
    public int statusY;
    /**
     * Side of the 20-cell grid in pixels, 220 with cellSize 11; pointer limits, the scan loops and
     * the grid lines are all measured from it.
     */
    public int boardPixels;
    /**
     * Start points of the four red hint lines, one per direction: 1 horizontal, 2 vertical, 3
     * down-right, 4 down-left. Each holds the upper end of a five-point run, the left end for
     * horizontal, in board pixels, and paint draws from there for quadCellSize. clearMove and
     * resetBoard park them at negative coordinates so the lines fall above the visible screen.
     */
    public int hintX1, hintY1;
    public int hintX2, hintY2;
    public int hintX3, hintY3;
    public int hintX4, hintY4;

    /**
     *
     * Part of game area variables
     */
    public int screenWidth;
    public int screenHeight;
    /**
     * Point grid indexed [x][y], 1 where a point exists and 0 where it does not. resetBoard seeds
     * the start shape, placeLine adds exactly one point per line and undoMove removes it again.
     */
    public byte[][] points = new byte[20][20];
    /**
     * Each line grid flags unit segments by the cell at one of their ends: horizontalLines[x][y]
     * is the segment from (x,y) to (x+1,y), so a five-point horizontal line sets four flags. A new
     * line is legal only if none of its four flags is already set in the grid for its direction,
     * so two lines of one direction may meet at an end point but never overlap, while lines of
     * different directions may cross.
     */
    public byte[][] horizontalLines = new byte[20][20];
    /**
     * Segment from (x,y) down to (x,y+1).
     */
    public byte[][] verticalLines = new byte[20][20];
    /**
     * Segment from (x,y) to (x+1,y+1), stored at its upper-left end.
     */
    public byte[][] diagonalLines = new byte[20][20];
    /**
     * Segment from (x,y) to (x-1,y+1), stored at its upper-right end; paint draws it leftwards and
     * down from that point.
     */
    public byte[][] antiDiagonalLines = new byte[20][20];
    /**
     * Move history, one entry per placed line: placeLine raises score and then writes the pattern
     * type here at index score, so the first line sits at index 1 and index 0 is never written;
     * moveCellXs and moveCellYs hold the cell of that line's new point. undoMove reads the entry
     * at score before lowering it. saveGame and loadGame store each array as one 400-byte record.
     */
    public byte[] moveTypes = new byte[400];
    public byte[] moveCellXs = new byte[400];
    public byte[] moveCellYs = new byte[400];

    /**
     *
     * Part of hint core
     */
    public byte[] candidateTypes = new byte[100];
    /**
     * Candidate list shared by all three scanners: index 0 is never written, entries run from 1
     * (room for 1 to 99), and each holds a pattern type 1 to 20 with the cell of the empty point
     * it would fill. A scan of one kind overwrites entries of the other, which is why key 1 clears
     * hintIndex and # clears foundIndex before scanning.
     */
    public byte[] candidateCellXs = new byte[100];
    public byte[] candidateCellYs = new byte[100];
    /**
     *
     * Part of hint core
     */
    public int hintIndex = 0; // first change 0->1
    /**
     * hintIndex is the board-wide candidate now selected by #, and 0 means the next # press scans
     * the whole board again; hintCount is how many the last full scan found. Any action that
     * clears hintIndex therefore forces a rescan.
     */
    public int hintCount = 0;
    /**
     * Same pair for the scan of the pointer cell made by key 1: foundIndex is the fit now
     * selected, 0 meaning the next press scans the cell afresh, and foundCount is how many
     * patterns fit there.
     */
    public int foundIndex = 0; // first change 0->1
    public int foundCount = 0;
    /**
     * Values 1 to 4 pick a one-time header text; paint sets it back to 0 after drawing it, so the
     * following repaint shows the move readout again. Any other value also shows the readout.
     */
    public int messageCode = 0;

    /**
     * Cleared by an undo and set again only when [*] is released, so holding the key down undoes a
     * single line even though repeats call keyPressed.
     */
    public boolean undoReady = true;
    /**
     * Chooses the status bar text: 1 while # steps through board hints, 2 while key 1 steps
     * through fits at the pointer, anything else the score line. Pointer moves, undo and the
     * placement keys set it to 0; key 7 leaves it alone.
     */
    public int hintState = 0;
    /**
     * Pattern type of the selected line, or 0 when nothing is selected. Types 1 to 5 are
     * horizontal, 6 to 10 vertical, 11 to 15 down-right and 16 to 20 down-left; inside each group
     * the empty point is the first through fifth of the five, counted from the upper end of the
     * run, or the left end for horizontal. Type 5, for example, needs points at x-4 to x-1 with
     * the empty cell x at the right end.
     */
    public byte moveType;
    /**
     *
     * Score
     */
    public int score;
    /**
     * Highest score known: placeLine and loadGame raise it, loadScore reads it from storage and
     * saveScore caps it at 127 before writing.
     */
    public int bestScore;
    /**
     *
     * numeric parameters
     *
     */
    public int cellX;
    /**
     * Cell coordinates of the point being worked on. They are scratch values shared by the
     * scanners, showCandidate, placeLine and undoMove, each of which overwrites them, and the
     * header readout shows them next to moveType.
     */
    public int cellY;
    /**
     *
     * Interface with disk
     */
    public RecordStore store = null;
    /**
     *
     * Pictures
     */
    private Image pointerImage=null;
    /**
     * Each image is loaded once in the constructor and stays null if its resource cannot be read.
     */
    private Image titleImage=null;
    private Image menuImage=null;
    /**
     *
     * Help
     */
    public boolean hintsVisible = false;

    /**
     * Reads the screen size after asking for full-screen mode and derives every pixel measure from
     * it, then loads the three images. The grid always has 20 cells a side, so only cellSize
     * depends on the screen. onTitle starts at 1, so paint shows the title until something clears
     * it; resetBoard and loadGame are the methods here that do.
     */
    public LineGameCanvas(Lineapolis parent) {
        setFullScreenMode(true);
        screenWidth = getWidth();
        screenHeight = getHeight();
        cellSize=0;
        // Counts the 20-pixel steps that start inside the shorter side, which equals that side
        // divided by 20 and rounded up, then takes one off. A 240-pixel side gives 12 steps and
        // cellSize 11, a 176-pixel side 9 steps and cellSize 8, and the 20 cells then fit in 220
        // or 160 pixels of that side.
        if (screenWidth < screenHeight){
            for (int wP=0;wP<screenWidth;wP+=20){
                cellSize++;
            }
            cellSize--;
        }else{
            for (int hP=0;hP<screenHeight;hP+=20){
                cellSize++;
            }
            cellSize--;
        }
        doubleCellSize = 2*cellSize;
        tripleCellSize = 3*cellSize;
        quadCellSize   = 4*cellSize;
        statusY = 18*cellSize;
        boardPixels = 20*cellSize;

        // A missing or unreadable image is caught and leaves its field null, so construction
        // itself does not fail on resources.
        try{
            pointerImage=Image.createImage("/kulka.png");
        }catch(Exception e){
            pointerImage=null;
        }
        try{
            titleImage  =Image.createImage("/title.png");
        }catch(Exception e){
            titleImage=null;
        }
        try{
            menuImage   =Image.createImage("/menu.png");
        }catch(Exception e){
            menuImage=null;
        }
    }
    /**
     * Draws the title screen or the board with status bars and tutorial messages.
     * @param g graphics context
     */
    public final void paint(Graphics g) {
        // onTitle 1 shows only the title screen; the tutorial dialog at the end of paint can still
        // be drawn over it.
        if(onTitle == 1){
            // Title screen
            g.setColor(0xE0E1DF);
            g.fillRect(0, 0, screenWidth, screenHeight);
        
            g.drawImage(titleImage,screenWidth/2,screenHeight/2,Graphics.HCENTER | Graphics.VCENTER);
            g.drawImage(menuImage,screenWidth,screenHeight,Graphics.BOTTOM | Graphics.RIGHT);
            g.drawImage(menuImage,0,screenHeight,Graphics.BOTTOM | Graphics.LEFT);
            
        }else{
            // Header
            g.setColor(0x006029);
            // The header band is 30 pixels tall, which is why every board y coordinate below has
            // 30 added.
            g.fillRect(0, 0, screenWidth, 30);

            g.setColor(0x83F7BC);
            // The end message replaces every other header text for as long as won is 1, and
            // messageCode is left untouched meanwhile.
            if(won == 1){
                g.drawString("CONGRATULATIONS",10, 1, Graphics.TOP |   Graphics.LEFT);
            }else{
                // Cases 1 to 4 clear messageCode after drawing, so each of these texts lasts for
                // one repaint only.
                switch (messageCode){
                    case 1:
                        g.drawString("game loaded",10, 1, Graphics.TOP |   Graphics.LEFT);
                        messageCode = 0;
                        break;
                    case 2:
                        g.drawString("game saved",10, 1, Graphics.TOP |   Graphics.LEFT);
                        messageCode = 0;
                        break;
                    case 3:
                        // Shows the computed cellSize, for example 11 on a 240-pixel shorter side.
                        g.drawString("single field= " + Integer.toString(cellSize),10, 1, Graphics.TOP |   Graphics.LEFT);
                        messageCode = 0;
                        break;
                    case 4:
                        g.drawString("WELCOME, Good luck!",10, 1, Graphics.TOP |   Graphics.LEFT);
                        messageCode = 0;
                        break;
                    default:
                        // Readout of the current selection as type, column and row; after key 1 at
                        // the tutorial's first target it reads move (5,9,7), and with nothing
                        // selected the type is 0.
                        g.drawString("move (" + moveType + "," + cellX + "," + cellY + ")",10, 1, Graphics.TOP |   Graphics.LEFT);
                        break;
                }
            }

            // Game area
            if (tutorialStep != 0){
                // A tutorial dialog lies over the board, so any tutorial step forces the full
                // redraw path below.
                pointerShown=0;
            }
            // Partial redraw: only the six-pixel patch around the last drawn pointer is repainted,
            // which erases the old pointer image without redrawing the grid. The bounds keep the
            // neighbour lookups inside the arrays: savedPointerX above 0 and below boardPixels -
            // cellSize gives column 1 to 18, savedPointerY above 0 gives row 1 or more, so pcsX-1,
            // pcsX+1 and pcsY-1 all stay in 0 to 19. A pointer on the outer columns or the top row
            // takes the full path instead.
            if (pointerShown == 1 && savedPointerX > 0 && savedPointerX < boardPixels - cellSize && savedPointerY > 0 && savedPointerY < boardPixels){
                // dots
                byte pcsX = (byte)(savedPointerX/cellSize);
                byte pcsY = (byte)(savedPointerY/cellSize);
                g.setColor(0xFFFFFF);
                // pcsX and pcsY are the old pointer's cell; positions are whole multiples of
                // cellSize, so the division is exact. The white square and the light grey cross
                // restore the background and the two grid lines through that point, at the
                // 30-pixel board offset.
                g.fillRect(savedPointerX  -3, savedPointerY +27, 6, 6);
                g.setColor(0xDDDDDD);
                g.drawLine(savedPointerX  -3, savedPointerY +30, savedPointerX+ 3, savedPointerY +30);
                g.drawLine(savedPointerX,     savedPointerY +27, savedPointerX   , savedPointerY +33);
                // The eight stubs redraw three pixels of every segment touching this point so
                // lines cut by the patch look whole again. Right, down, down-right and down-left
                // are flagged on this point itself; left, up, up-left and up-right arrive here and
                // are flagged on the neighbour they start from, (x-1,y), (x,y-1), (x-1,y-1) and
                // (x+1,y-1), the last being a down-left segment that ends here.
                g.setColor(0x000000);
                // dots
                if (points[pcsX][pcsY]==1){
                    // Dots are two-pixel circles with their bounding box starting on the point.
                    g.fillArc(savedPointerX, savedPointerY + 30, 2, 2, 0, 360);
                }
                // Right side
                // Right
                if (horizontalLines[pcsX][pcsY]==1){
                    g.drawLine(savedPointerX,     savedPointerY + 30, savedPointerX+ 3, savedPointerY + 30);
                }
                // Down
                if (verticalLines[pcsX][pcsY]==1){
                    g.drawLine(savedPointerX, savedPointerY + 30, savedPointerX, savedPointerY + 33);
                }
                // Down Right
                if (diagonalLines[pcsX][pcsY]==1){
                    g.drawLine(savedPointerX, savedPointerY + 30, savedPointerX + 3,  savedPointerY + 33);
                }
                // Down Left
                if (antiDiagonalLines[pcsX][pcsY]==1){
                    g.drawLine(savedPointerX, savedPointerY + 30, savedPointerX - 3, savedPointerY + 33);
                }
                // Left side
                // Left
                if (horizontalLines[pcsX-1][pcsY]==1){
                    g.drawLine(savedPointerX-3, savedPointerY + 30, savedPointerX, savedPointerY + 30);
                }
                // Up
                if (verticalLines[pcsX][pcsY-1]==1){
                    g.drawLine(savedPointerX, savedPointerY + 27, savedPointerX, savedPointerY + 30);
                }
                // Left up
                if (diagonalLines[pcsX-1][pcsY-1]==1){
                    g.drawLine(savedPointerX - 3,  savedPointerY + 27, savedPointerX, savedPointerY + 30);
                }
                // Right up
                if (antiDiagonalLines[pcsX+1][pcsY-1]==1){
                    g.drawLine(savedPointerX + 3, savedPointerY + 27, savedPointerX, savedPointerY + 30);
                }
            }else{
                // Full redraw: white board area, then the light grid, then every dot and segment
                // from the flag grids, then the four hint lines on top.
                g.setColor(0xFFFFFF);
                g.fillRect(0, 30, screenWidth, 30+boardPixels);
                g.setColor(0xDDDDDD);
                // Each pass draws one vertical and one horizontal grid line; bbX runs from 0
                // through boardPixels, giving 21 lines each way around the 20 cells.
                for (int bbX=0; bbX<boardPixels+cellSize; bbX=bbX+cellSize){
                    g.drawLine(bbX, 30, bbX, 30+boardPixels);
                    g.drawLine(0, 30+bbX, boardPixels, 30+bbX);
                }
                g.setColor(0x000000);
                // Every point of the 20 by 20 grid is visited, including row 19, which the status
                // bar then covers.
                for (byte bbX=0; bbX<20; bbX++){
                    for (byte bbY=0; bbY<20; bbY++){
                        // Points and lines
                        int dXc=bbX*cellSize;
                        // dXc and dYc are the pixel position of point (bbX, bbY) before the header
                        // offset; each set flag draws one whole segment from this point to its
                        // neighbour, the same end the flag is stored on.
                        int dYc=bbY*cellSize;
                        // dots
                        if (points[bbX][bbY]==1){
                            g.fillArc(dXc, dYc + 30, 2, 2, 0, 360);
                        }
                        // Horizontal line to next right dot
                        if (horizontalLines[bbX][bbY]==1){
                            g.drawLine(dXc, dYc + 30, dXc + cellSize, dYc + 30);
                        }

                        // Vertical line to next down dot
                        if (verticalLines[bbX][bbY]==1){
                           g.drawLine(dXc, dYc + 30, dXc, dYc + 30 + cellSize);
                        }
                        // Diagonal right down line to next right down dot
                        if (diagonalLines[bbX][bbY]==1){
                            g.drawLine(dXc, dYc + 30, dXc + cellSize,  dYc + 30 + cellSize);
                        }
                        // Diagonal left down line to next left down dot
                        if (antiDiagonalLines[bbX][bbY]==1){
                            // Down-left segments end one cell left of their start, so they are
                            // drawn from the flag's upper-right end.
                            g.drawLine(dXc, dYc + 30, dXc - cellSize, dYc + 30 + cellSize);
                        }
                    }
                }
                
                //Hints

                g.setColor(0xC00A0A);
                // Each hint line runs quadCellSize from its stored start across the five points of
                // the selected or just undone line. Parked hints start at y -220, which with the
                // 30-pixel offset is -190; with cellSize 11 the vertical one spans -190 to -146,
                // and every one of them stays above the screen while cellSize is under 48.
                g.drawLine(hintX1, 30 + hintY1, hintX1 + quadCellSize, 30 + hintY1);
                g.drawLine(hintX2, 30 + hintY2, hintX2, 30 + hintY2 + quadCellSize);
                g.drawLine(hintX3, 30 + hintY3, hintX3 + quadCellSize, 30 + hintY3 + quadCellSize);
                g.drawLine(hintX4, 30 + hintY4, hintX4 - quadCellSize, 30 + hintY4 + quadCellSize);
            }
            // Interface
            switch (hintState){
                case 1:
                    g.setColor(0x006029);
                    // All three status texts share the same bar at 35 + statusY, filled with a
                    // full screen height so it reaches the bottom edge.
                    g.fillRect(0, 35 + statusY, screenWidth, screenHeight);
                    g.setColor(0x83F7BC);
                    // For example 'hint mode 2/3' means # has selected the second of three legal
                    // moves found on the board.
                    g.drawString("hint mode " + hintIndex + "/" + hintCount,5,35 + statusY,Graphics.TOP | Graphics.LEFT);
                    break;
                case 2:
                    g.setColor(0x006029);
                    g.fillRect(0, 35 + statusY, screenWidth, screenHeight);
                    g.setColor(0x83F7BC);
                    // For example 'found 1/1' at the tutorial's first target, column 9 row 7,
                    // where only the type 5 line fits.
                    g.drawString("found " + foundIndex + "/" + foundCount,5,35 + statusY,Graphics.TOP | Graphics.LEFT);
                    break;
                default:
                    g.setColor(0x006029);
                    g.fillRect(0, 35 + statusY, screenWidth, screenHeight);
                    g.setColor(0x83F7BC);
                    g.drawString("score= " +  score + ",   hi= " + bestScore,5,35 + statusY,Graphics.TOP | Graphics.LEFT);
                    break;
            }
            // Markers of all possible moves
            if (hintsVisible){
                // Markers: each board candidate is loaded through showCandidate only to get its
                // pixel position, and a small blue square is drawn on it. showCandidate also sets
                // moveType, cellX, cellY and one hint line, and just the pointer is put back
                // afterwards, so the last candidate stays selected; placeLine refuses to commit
                // while markers are shown, and FIRE or 5 clear that selection.
                savedPointerX=pointerX;
                savedPointerY=pointerY;
                g.setColor(0x8080FF);
                for (int hintI = 1;hintI <= hintCount ; hintI++){
                    showCandidate(hintI);
                    // Each marker is a four-pixel square outline centred on the candidate's empty
                    // cell.
                    g.drawRect(pointerX - 2, pointerY - 2 + 30, 4, 4);
                }
                pointerX=savedPointerX;
                pointerY=savedPointerY;
            }
            g.drawImage(pointerImage,pointerX,pointerY + 30,Graphics.HCENTER | Graphics.VCENTER);
            // Workaround
            savedPointerX=pointerX;
            savedPointerY=pointerY;
            pointerShown=0;
        }
        //Tutorial
        if (tutorialStep != 0){
            // Each paint shows the text of the current step and moves tutorialStep on, so every
            // key press, which always ends in a repaint, advances one dialog. Steps 1 to 26 hold
            // Polish texts and 31 to 56 English ones, each English step exactly 30 above its twin
            // with the same transitions; steps without a case, such as 21 or 27, show no dialog.
            String operationComment = null;
            switch (tutorialStep){
                // Steps 1, 7, 13 and 19 (31, 37, 43, 49) hold the rejection text that keyPressed
                // jumps to when [3] or [9] is pressed at the wrong time; each then continues into
                // the instructions of the exercise that was interrupted.
                case 1: operationComment = "Ten ruch jest niedozwolony w trybie tutorialu. Uzyles [3] w nieodpowiednim momencie. Dla zmian tekstu zalecam [fire]..";   tutorialStep = 2; break;
                case 2: operationComment = "Witaj w tutorialu. Jesli zapomnisz co masz do zrobienia mozesz zawsze przywolac ostatnie okienko przyciskiem fire lub 5..";          tutorialStep = 3; break;
                case 3: operationComment = "Wiem, ze jestes przyzwyczajony czesto uzywac fire lub 5. W glownej grze nie jest on uzywany, dlatego musisz poznac dzialanie innych klawiszy telefonu..";             tutorialStep = 4; break;
                // Instruction steps that lead into an exercise clear tutorialWaiting, so the first
                // FIRE or 5 afterwards only sets it again instead of rewinding to the
                // instructions.
                case 4: operationComment = "Wprowadz wskaznik do niebieskiego kwadratu. Uzyj joy lub 2,4,6,8..";               tutorialStep = 5; tutorialWaiting=false;break;
                    case 5:
                        // Exercise step: no text is shown. tutorialWaiting lets FIRE or 5 rewind
                        // to the instructions, the blue square marks the target, and once the goal
                        // is met the step advances and a repaint is requested at once.
                        tutorialWaiting=true;
                        g.setColor(0x4040FF);
                        // The square is six pixels wide and centred on the target point, here
                        // column 4 row 5, shifted down 30 like the board.
                        g.drawRect(cellSize*4-3, 30+5*cellSize-3, 6, 6);
                        if(pointerX/cellSize == 4 && pointerY/cellSize == 5){
                            tutorialStep = 6;
                            repaint();
                        }
                        break;
                // Success texts follow each exercise; step 6 skips 7, which is reached only as a
                // rejection.
                case 6: operationComment = "BRAWO!.";  tutorialStep = 8; break;
                case 7: operationComment =   "Ten ruch jest niedozwolony w trybie tutorialu. Uzyles [3] w nieodpowiednim momencie. Dla zmian tekstu zalecam [fire]..";                                  tutorialStep = 8; break;
                case 8: operationComment = "Celem gry jest przeprowadzenie jak najwiekszej ilosci lini. Linia musi przebiega\u0107 przez 5 sasiadujacych punktow w dowolnym kierunku..";         tutorialStep = 9; break;
                case 9: operationComment = "Jeden z 5 punktow na dowolnej pozycji jest nowy i  to jego zaznaczasz wskaznikiem. Sprawdzenia czy w danym miejscu jest mozliwy ruch....";       tutorialStep = 10; break;
                case 10: operationComment = "dokonujesz wciskajac [1]. Dla przykladu idz do nowego kwadratu i wcisnij [1]..";                    tutorialStep = 11; tutorialWaiting=false;break;
                    case 11:
                        tutorialWaiting=true;
                        g.setColor(0x4040FF);
                        g.drawRect(cellSize*9-3, 30+7*cellSize-3, 6, 6);
                        // Goal of the second exercise: key 1 at column 9, row 7 selects type 5.
                        // The start shape puts points at columns 5 to 8 of row 7 and leaves 9 and
                        // 10 empty, so the only fitting line there has the new point at its right
                        // end.
                        if(pointerX/cellSize == 9 && pointerY/cellSize == 7 && moveType == 5){
                            tutorialStep = 12;
                            repaint();
                        }
                        break;
                case 12: operationComment = "OK! Zaznaczyles nowa linie!.";  tutorialStep = 14; break;
                case 13: operationComment =   "Ten ruch jest niedozwolony w trybie tutorialu. Uzyles [3] w nieodpowiednim momencie. Dla zmian tekstu zalecam [fire]..";                                  tutorialStep = 14; break;
                case 14: operationComment = "Zatwierdz ZAZNACZONA linie klawiszem [3]. Uwaga: inny klawisz wylaczy zaznaczenie, ale juz wiesz co wtedy zrobic..";         tutorialStep = 15; tutorialWaiting=false;break;
                    case 15:
                        tutorialWaiting=true;
                        g.setColor(0x4040FF);
                        g.drawRect(cellSize*9-3, 30+7*cellSize-3, 6, 6);
                        // moveType back at 0 with score 1 means the line was committed, since
                        // placeLine finishes with clearMove; the pointer is still on the same
                        // cell.
                        if(pointerX/cellSize == 9 && pointerY/cellSize == 7 && moveType == 0 && score == 1){
                            tutorialStep = 16;
                            repaint();
                        }
                        break;
                case 16: operationComment = "Swietnie! Namalowales pierwsza linie i utworzyles nowy punkt, ktory w przyszlosci posluzy do rysowania kolejnych linii!.";        tutorialStep = 17; break;
                case 17: operationComment = "Tips: W danej lokacji moze byc wiecej niz jedna linia do zaznaczenia. Dlatego sprawdzaj kombinacje wciskajac [1] wiecej niz raz....";      tutorialStep = 18; break;
                case 18: operationComment = "i sledz komunikaty pod polem gry. Zatwierdzaj przez [3] najlepsza kombinacje..";    tutorialStep = 20; break;
                case 19: operationComment =     "Ten ruch jest niedozwolony w trybie tutorialu. Uzyles [3] w nieodpowiednim momencie. Dla zmian tekstu zalecam [fire]..";                                  tutorialStep = 20; break;
                case 20: operationComment = "W dalszej grze czesto bedziesz uzywal podpowiedzi, w celu znalezienia trudno widocznych ruchow. Robi to [#]..";     tutorialStep = 22; break;
                // This step asks for the second line using # alone; the goal at step 23 checks
                // only the placed result, not which keys were used.
                case 22: operationComment = "Uzywajac wylacznie [#] znajdz linie biegnaca przez kwadrat i zatwierdz ja przez [3]!.";  tutorialStep = 23; tutorialWaiting=false;break;
                    case 23:
                        tutorialWaiting=true;
                        g.setColor(0x4040FF);
                        g.drawRect(cellSize*7-3, 30+6*cellSize-3, 6, 6);
                        // Goal of the hint exercise: the second line at column 7, row 6, a type 18
                        // down-left run through (9,4), (8,5), (6,7) and (5,8), which is the only
                        // other placement keyPressed allows in tutorial mode.
                        if(pointerX/cellSize == 7 && pointerY/cellSize == 6 && moveType == 0 && score == 2){
                            tutorialStep = 24;
                            repaint();
                        }
                        break;
                case 24: operationComment = "Super! Druga linia gotowa!.";   tutorialStep = 25; break;
                case 25: operationComment = "[*] nie bedziemy trenowac, po prostu pamietaj, ze cofa ona ostatni ruch..";                 tutorialStep = 26; break;
                // The last step leads to itself, so the closing text reappears on every repaint
                // while tutorialStep keeps this value.
                case 26: operationComment = "GRATULACJE! Zakonczyles tutorial. Rozpocznij Nowa gre wybierajac te opcje z menu..";           tutorialStep = 26; break;
                case 31: operationComment = "This move is not allowed in tutorial mode. You using [3] at wrong time. For text change [fire] is recomended..";   tutorialStep = 32; break;
                case 32: operationComment = "Welcome in tutorial. At any time, if you lost, you can restore last command by pressing [fire] or [5]..";          tutorialStep = 33; break;
                case 33: operationComment = "In typical games fire is popular key, but not here. So you must learn another user interface in this program..";             tutorialStep = 34; break;
                case 34: operationComment = "Move pointer into blue square. For that use joy or 2,4,6,8..";               tutorialStep = 35; tutorialWaiting=false;break;
                    case 35:
                        tutorialWaiting=true;
                        g.setColor(0x4040FF);
                        g.drawRect(cellSize*4-3, 30+5*cellSize-3, 6, 6);
                        if(pointerX/cellSize == 4 && pointerY/cellSize == 5){
                            tutorialStep = 36;
                            repaint();
                        }
                        break;
                // The English exercise checks below use the same targets and conditions as the
                // Polish ones.
                case 36: operationComment = "Very well!.";  tutorialStep = 38; break;
                case 37: operationComment =   "This move is not allowed in tutorial mode. You using [3] at wrong time. For text change [fire] is recomended..";                                  tutorialStep = 38; break;
                case 38: operationComment = "Game goal is made as many lines as possible. Lines are painting in any direction by 5 adjacent points..";         tutorialStep = 39; break;
                case 39: operationComment = "One of that points will be new and at this location you need move pointer. At pointer location you can check if line is possible....";       tutorialStep = 40; break;
                case 40: operationComment = "by pressing [1]. For example go to new square and press [1]..";                    tutorialStep = 41; tutorialWaiting=false;break;
                    case 41:
                        tutorialWaiting=true;
                        g.setColor(0x4040FF);
                        g.drawRect(cellSize*9-3, 30+7*cellSize-3, 6, 6);
                        if(pointerX/cellSize == 9 && pointerY/cellSize == 7 && moveType == 5){
                            tutorialStep = 42;
                            repaint();
                        }
                        break;
                case 42: operationComment = "OK! You marked new line!.";  tutorialStep = 44; break;
                case 43: operationComment =   "This move is not allowed in tutorial mode. You using [3] at wrong time. For text change [fire] is recomended..";                                  tutorialStep = 44; break;
                case 44: operationComment = "MARKED line validate by key [3]. Warning: any other key remove selection, but you now know how it restore..";         tutorialStep = 45; tutorialWaiting=false;break;
                    case 45:
                        tutorialWaiting=true;
                        g.setColor(0x4040FF);
                        g.drawRect(cellSize*9-3, 30+7*cellSize-3, 6, 6);
                        if(pointerX/cellSize == 9 && pointerY/cellSize == 7 && moveType == 0 && score == 1){
                            tutorialStep = 46;
                            repaint();
                        }
                        break;
                case 46: operationComment = "Brilliant! You painted first line and established new point. In future it will help draw new lines!.";        tutorialStep = 47; break;
                case 47: operationComment = "Tip: At pointer location could be more then one lines to draw. So always press [1] more times....";      tutorialStep = 48; break;
                case 48: operationComment = "look for info under playfield. By [3] set lines best for your strategy..";    tutorialStep = 50; break;
                case 49: operationComment =     "This move is not allowed in tutorial mode. You using [3] at wrong time. For text change [fire] is recomended..";                                  tutorialStep = 50; break;
                case 50: operationComment = "In medium game you will need some hints because possible lines are hard too see. At this situation press [#]..";     tutorialStep = 52; break;
                case 52: operationComment = "Using only [#] found line runs by square and confirm it by press [3]!.";  tutorialStep = 53; tutorialWaiting=false;break;
                    case 53:
                        tutorialWaiting=true;
                        g.setColor(0x4040FF);
                        g.drawRect(cellSize*7-3, 30+6*cellSize-3, 6, 6);
                        if(pointerX/cellSize == 7 && pointerY/cellSize == 6 && moveType == 0 && score == 2){
                            tutorialStep = 54;
                            repaint();
                        }
                        break;
                case 54: operationComment = "Super! Second line is ready!.";   tutorialStep = 55; break;
                case 55: operationComment = "for [*] no exercises. Just remember that this key is UNDO..";                 tutorialStep = 56; break;
                case 56: operationComment = "CONGRATULATIONS! You finished tutorial. Now select New game from menu..";           tutorialStep = 56; break;
            }
            // Wraps the text into a centred box in two passes that must break at the same words:
            // the first only measures how many extra lines the text needs so the box can be sized,
            // the second draws it character by character. A change to the break rule in one loop
            // has to be copied into the other, or the box height will no longer match the drawn
            // lines.
            if(operationComment != null){
                Font outFont = g.getFont();
                int lineDelta = outFont.getHeight();
                char[] source = new char[operationComment.length()];
                // Copy text into a char array to simplify dealing with it
                operationComment.getChars(0, operationComment.length(), source, 0);
                // lineWidth is the width of the current line so far, wordWidth the width of the
                // word just ended plus its trailing character, wordStartIndex the first character
                // of the next word and linesHigh the pixels added by line breaks.
                int lineWidth = 0, wordWidth = 0, wordEnd = 0, wordStartIndex = 0, linesHigh = 0;
                boolean newLine = false;
                /*
                 * First pass measures the height of the wrapped text
                 * to size the dialog box
                 */
                for (int i = 0; i < source.length; i++) {
                    char ch = source[i];
                    int charWidth = outFont.charWidth(ch);
                    // Update current character being added to line width
                    if (newLine==false || ch != ' ') {
                        // While a break is already pending, spaces are not counted, so a space
                        // cannot add to the width of a line that is about to end.
                        lineWidth += charWidth;
                    }
                    // recognize end of line arrive, set to width new line.
                    if (lineWidth > screenWidth-6) {
                        // Six pixels are left for the box margins. Crossing the limit only flags a
                        // break, which takes effect at the end of the current word, so the whole
                        // word that overflowed moves to the next line.
                        newLine = true;
                    }
                    // Just finished a word, recognize it by blank character arrive or last string
                    if (ch == ' ' || i + 1 == source.length) {
                        //If too long, skip to new line
                        if (newLine == true) {
                            // A word ends at a space or at the last character; a break flagged
                            // during the word adds one font height before the word is measured.
                            linesHigh += (lineDelta);
                            wordWidth = 0;
                        }

                        // sum character by character to get total word width
                        for (int startIndex = wordStartIndex; startIndex < i; startIndex++) {
                            // The word covers wordStartIndex up to i - 1; the character at i, a
                            // space or the final character, is added after it as trailing width.
                            wordWidth += outFont.charWidth(source[startIndex]);
                        }
                        // add also blank width
                        wordEnd = i;
                        wordWidth += outFont.charWidth(source[wordEnd]);
                        // Increment the start of the word to move to next word
                        wordStartIndex = i + 1;
                        // If new line start
                        if (newLine == true) {
                            newLine = false;
                            // The new line starts with the word that caused the break. Example:
                            // with a 176-pixel screen the limit is 170; a word that takes
                            // lineWidth to 175 adds one font height to linesHigh, and lineWidth
                            // restarts at that word's width plus its space.
                            lineWidth = wordWidth;
                        }
                    }
                } // next character

                /*
                 * Draw background of dialog box
                 */
                lineDelta = linesHigh + outFont.getHeight();
                g.setColor(0xFDEBB9);
                g.fillRect(3, screenHeight/2 -lineDelta/2 - 2, screenWidth-6 + 1, lineDelta+2);

                /*
                 * Draw the border of the dialog box
                 */
                g.setColor(0x000000);
                g.drawRect(3, screenHeight/2 -lineDelta/2 - 2, screenWidth-6 + 1, lineDelta+2);
                /*
                 * Draw message text
                 */
                g.setColor(0x9F2D17);
                lineWidth = 0;
                // Text starts 2 pixels below the box top; each break moves sayY down one font
                // height.
                int sayY = screenHeight/2 -lineDelta/2;

                /*
                 * Run through one time to draw each line of text
                 */
                newLine = false;
                int sayX = 0;
                wordStartIndex = 0;
                int wordSize = 0;
                wordEnd = 0;

                // Drawing pass: the same width test as the measuring pass, but a break moves sayY
                // down and sayX back to the left edge instead of counting height.
                for (int i = 0; i < source.length; i++) {
                    char ch = source[i];
                    int charWidth = outFont.charWidth(ch);
                    // Update current character being added to line width
                    if (newLine==false || ch != ' ') {
                        lineWidth = lineWidth + charWidth;
                    }
                    // recognize end of line arrive, set to width new line.
                    if (lineWidth > screenWidth-6) {
                        newLine = true;
                    }

                    // Just finished a word, recognize it by blank character arrive or last string
                    if (ch == ' ' || i + 1 == source.length) {
                        // if too long, skip to new line
                        if (newLine == true) {
                            sayY += outFont.getHeight();
                            sayX = 0;
                        }

                        // draw the word character by character
                        for (int startIndex = wordStartIndex; startIndex < i; startIndex++) {
                            char ch2;
                            int charWidth2;
                            ch2 = source[startIndex];
                            charWidth2 = outFont.charWidth(ch2);
                            // Characters are drawn one at a time from x 6 + sayX. The character at
                            // i, the space or the text's last character, is never drawn and only
                            // its width is added, so the final period each tutorial text ends with
                            // does not appear.
                            g.drawChar(ch2, 6 + sayX, sayY, Graphics.TOP | Graphics.LEFT);
                            sayX += charWidth2;
                        }
                        // add also blank width
                        wordEnd = i;
                        wordSize = outFont.charWidth(source[wordEnd]);
                        sayX += wordSize;
                        // Increment the start of the word to move to next word
                        wordStartIndex = i+1;
                        // if new line start
                        if (newLine == true) {
                            newLine = false;
                            // sayX now holds the moved word's width plus its trailing character,
                            // the same value the measuring pass puts in lineWidth, which keeps
                            // both passes breaking at the same places.
                            lineWidth = sayX;
                        }
                    }
                } // next character
            }
        }
    }
    /**
     *
     * Erase board and set characters. Use by start routine
     */
    public final void resetBoard(){
        // Every grid cell is cleared before seeding, so no point or line flag of an earlier game
        // survives; the move history arrays are not cleared, since at score 0 none of their
        // entries is read before being written again.
        for (int byY=0; byY< 20; byY++){
            for (int byX=0; byX< 20; byX++){
                points[byX][byY]=0;
                horizontalLines[byX][byY]=0;
                verticalLines[byX][byY]=0;
                diagonalLines[byX][byY]=0;
                antiDiagonalLines[byX][byY]=0;
            }
        }
        // Seeds the start shape: the 36-point outline of a cross spanning columns 5 to 14 and rows
        // 4 to 13, with arms four points wide. Row 7 holds points at columns 5 to 8 and 11 to 14,
        // which the tutorial's first line extends at column 9.
        points[8][4]=1;
        points[9][4]=1;
        points[10][4]=1;
        points[11][4]=1;
        points[8][5]=1;
        points[11][5]=1;
        points[8][6]=1;
        points[11][6]=1;
        points[5][7]=1;
        points[6][7]=1;
        points[7][7]=1;
        points[8][7]=1;
        points[11][7]=1;
        points[12][7]=1;
        points[13][7]=1;
        points[14][7]=1;
        points[11][7]=1;
        points[12][7]=1;
        points[13][7]=1;
        points[14][7]=1;
        points[5][8]=1;
        points[14][8]=1;
        points[5][9]=1;
        points[14][9]=1;
        points[5][10]=1;
        points[6][10]=1;
        points[7][10]=1;
        points[8][10]=1;
        points[11][10]=1;
        points[12][10]=1;
        points[13][10]=1;
        points[14][10]=1;
        points[8][11]=1;
        points[11][11]=1;
        points[8][12]=1;
        points[11][12]=1;
        points[8][13]=1;
        points[9][13]=1;
        points[10][13]=1;
        points[11][13]=1;
        // The rest returns selection, hints, score, pointer and screen flags to a fresh game;
        // bestScore, undoReady and the tutorial fields are kept.
        moveType = 0;
        hintX1 = -10;
        hintY1 = -220;
        hintX2 = -50;
        hintY2 = -220;
        hintX3 = -90;
        hintY3 = -220;
        hintX4 = -130;
        hintY4 = -220;
        onTitle = 0;
        won = 0;
        score = 0;
        cellX = 0;
        cellY = 0;
        pointerX = 0;
        pointerY = 0;
        foundIndex = 0;
        hintIndex = 0;
        hintState = 0;
        hintsVisible = false;
    }
    /**
     *
     * Clear drawing of hints
     */
    public final void clearMove(){
        // Drops the selection and parks the four hint lines above the screen. The scanners call it
        // first, which sets moveType to 0 and so makes every moveType < n test in their pattern
        // checks pass; placeLine calls it after committing, and pointer moves call it to drop a
        // selection.
        moveType = 0;
        hintX1 = -10;
        hintY1 = -220;
        hintX2 = -50;
        hintY2 = -220;
        hintX3 = -90;
        hintY3 = -220;
        hintX4 = -130;
        hintY4 = -220;
    }
    /**
     *
     * Collects all possible moves on the board, or steps to the next one.
     * With no move left the game is over.
     */
    private void findLines(){
        // Starting from no selection also clears any red hint line left by the previous candidate.
        clearMove();   
        // Asking for a hint turns the markers off, and pointerShown 0 makes the next repaint a
        // full one that removes them.
        if (hintsVisible){
            hintsVisible = false;        
            pointerShown=0;
        }
        // hintIndex 0 means there is no current board-wide list, so the whole board is scanned;
        // otherwise this press only steps to the next stored entry.
        if(hintIndex == 0){
            // Rows 0 to 18 and columns 0 to 19 are tried, the same cells the pointer can reach;
            // with cellSize 11, hLy runs 0, 11, ... 198. The pointer fields double as the loop
            // position, so the pointer is left on the last cell tried until showCandidate moves
            // it.
            for (int hLy=0; hLy<boardPixels - cellSize; hLy+=cellSize){
                for (int hLx=0; hLx<boardPixels; hLx+=cellSize){
                pointerX=hLx;
                pointerY=hLy;
                
                // All twenty tests below share one shape: a bounds test that keeps every index in
                // 0 to 19, a test that the new cell is empty and the other four hold points, and a
                // test that none of the four unit segments is flagged yet in that direction's
                // grid. The same tests are copied in scanAllLines and findLinesAtPointer, so a
                // rule change has to be made in all three.
                cellX = pointerX/cellSize;
                cellY = pointerY/cellSize;
                // Five types of horizontal lines
                if (cellX + 4 < 20 &&  cellX - 0 >= 0 && moveType < 1){
                    // Type 1: the empty cell is the left end and points must exist at x+1 to x+4;
                    // its segments are flagged at x to x+3.
                    if (points[cellX][cellY] == 0 && points[cellX+1][cellY] == 1 && points[cellX+2][cellY] == 1 && points[cellX+3][cellY] == 1 && points[cellX+4][cellY] == 1){
                        if (horizontalLines[cellX][cellY] == 0 && horizontalLines[cellX + 1][cellY] == 0 && horizontalLines[cellX + 2][cellY] == 0 && horizontalLines[cellX + 3][cellY] == 0){
                              hintIndex++;
                              candidateTypes[hintIndex]=1;
                              candidateCellXs[hintIndex]=(byte)cellX;
                              candidateCellYs[hintIndex]=(byte)cellY;
                        }
                    }
                }
                // Type 2: empty cell second from the left, run from x-1 to x+3, segments at x-1 to
                // x+2.
                if (cellX + 3 < 20 && cellX - 1 >= 0 && moveType < 2){
                    if (points[cellX-1][cellY] == 1 && points[cellX][cellY] == 0 && points[cellX+1][cellY] == 1 && points[cellX+2][cellY] == 1 && points[cellX+3][cellY] == 1){
                        if (horizontalLines[cellX - 1][cellY] == 0 && horizontalLines[cellX][cellY] == 0 && horizontalLines[cellX + 1][cellY] == 0 && horizontalLines[cellX + 2][cellY] == 0){
                              hintIndex++;
                              candidateTypes[hintIndex]=2;
                              candidateCellXs[hintIndex]=(byte)cellX;
                              candidateCellYs[hintIndex]=(byte)cellY;
                        }
                    }
                }
                // Type 3: empty cell in the middle of x-2 to x+2.
                if (cellX + 2 < 20 && cellX - 2 >= 0 && moveType < 3){
                    if (points[cellX - 2][cellY] == 1 && points[cellX - 1][cellY] == 1 && points[cellX][cellY] == 0 && points[cellX + 1][cellY] == 1 && points[cellX + 2][cellY] == 1){
                        if (horizontalLines[cellX - 2][cellY] == 0 && horizontalLines[cellX - 1][cellY] == 0 && horizontalLines[cellX][cellY] == 0 && horizontalLines[cellX + 1][cellY] == 0){
                              hintIndex++;
                              candidateTypes[hintIndex]=3;
                              candidateCellXs[hintIndex]=(byte)cellX;
                              candidateCellYs[hintIndex]=(byte)cellY;
                        }
                    }
                }
                // Type 4: empty cell fourth, run from x-3 to x+1.
                if (cellX + 1 < 20 && cellX - 3 >= 0 && moveType < 4){
                   if (points[cellX-3][cellY] == 1 && points[cellX-2][cellY] == 1 && points[cellX-1][cellY] == 1 && points[cellX][cellY] == 0 && points[cellX+1][cellY] == 1){
                        if (horizontalLines[cellX - 3][cellY] == 0 && horizontalLines[cellX - 2][cellY] == 0 && horizontalLines[cellX - 1][cellY] == 0 && horizontalLines[cellX][cellY] == 0){
                              hintIndex++;
                              candidateTypes[hintIndex]=4;
                              candidateCellXs[hintIndex]=(byte)cellX;
                              candidateCellYs[hintIndex]=(byte)cellY;
                        }
                    }
                }
                // Type 5: empty cell at the right end, run from x-4 to x; at column 9, row 7 of
                // the start shape this is the tutorial's first line.
                if (cellX + 0 < 20 && cellX - 4 >= 0 && moveType < 5){
                    if (points[cellX-4][cellY] == 1 && points[cellX-3][cellY] == 1 && points[cellX-2][cellY] == 1 && points[cellX-1][cellY] == 1 && points[cellX][cellY] == 0){
                        if (horizontalLines[cellX - 4][cellY] == 0 && horizontalLines[cellX - 3][cellY] == 0 && horizontalLines[cellX - 2][cellY] == 0 && horizontalLines[cellX - 1][cellY] == 0){
                              hintIndex++;
                              candidateTypes[hintIndex]=5;
                              candidateCellXs[hintIndex]=(byte)cellX;
                              candidateCellYs[hintIndex]=(byte)cellY;
                        }
                    }
                }
                // Five types of vertical lines
                //Vertical down
                if (cellY + 4 < 20 &&  cellY - 0 >= 0 && moveType < 6){
                    // Types 6 to 10 place the empty cell at the five positions of a vertical run;
                    // type 6 has it at the top with points at y+1 to y+4 and segments flagged at y
                    // to y+3.
                    if (points[cellX][cellY] == 0 && points[cellX][cellY+1] == 1 && points[cellX][cellY+2] == 1 && points[cellX][cellY+3] == 1 && points[cellX][cellY+4] == 1){
                        if (verticalLines[cellX][cellY] == 0 && verticalLines[cellX][cellY+1] == 0 && verticalLines[cellX][cellY+2] == 0 && verticalLines[cellX][cellY+3] == 0){
                              hintIndex++;
                              candidateTypes[hintIndex]=6;
                              candidateCellXs[hintIndex]=(byte)cellX;
                              candidateCellYs[hintIndex]=(byte)cellY;
                        }
                    }
                }
                // Type 7: run from y-1 to y+3, segments at y-1 to y+2.
                if (cellY + 3 < 20 && cellY - 1 >= 0 && moveType < 7){
                    if (points[cellX][cellY-1] == 1 && points[cellX][cellY] == 0 && points[cellX][cellY+1] == 1 && points[cellX][cellY+2] == 1 && points[cellX][cellY+3] == 1){
                        if (verticalLines[cellX][cellY-1] == 0 && verticalLines[cellX][cellY] == 0 && verticalLines[cellX][cellY+1] == 0 && verticalLines[cellX][cellY+2] == 0){
                              hintIndex++;
                              candidateTypes[hintIndex]=7;
                              candidateCellXs[hintIndex]=(byte)cellX;
                              candidateCellYs[hintIndex]=(byte)cellY;
                        }
                    }
                }
                if (cellY + 2 < 20 && cellY - 2 >= 0 && moveType < 8){
                    if (points[cellX][cellY-2] == 1 && points[cellX][cellY-1] == 1 && points[cellX][cellY] == 0 && points[cellX][cellY+1] == 1 && points[cellX][cellY+2] == 1){
                        if (verticalLines[cellX][cellY-2] == 0 && verticalLines[cellX][cellY-1] == 0 && verticalLines[cellX][cellY] == 0 && verticalLines[cellX][cellY+1] == 0){
                              hintIndex++;
                              candidateTypes[hintIndex]=8;
                              candidateCellXs[hintIndex]=(byte)cellX;
                              candidateCellYs[hintIndex]=(byte)cellY;
                        }
                    }
                }
                if (cellY + 1 < 20 && cellY - 3 >= 0 && moveType < 9){
                   if (points[cellX][cellY-3] == 1 && points[cellX][cellY-2] == 1 && points[cellX][cellY-1] == 1 && points[cellX][cellY] == 0 && points[cellX][cellY+1] == 1){
                        if (verticalLines[cellX][cellY-3] == 0 && verticalLines[cellX][cellY-2] == 0 && verticalLines[cellX][cellY-1] == 0 && verticalLines[cellX][cellY] == 0){
                              hintIndex++;
                              candidateTypes[hintIndex]=9;
                              candidateCellXs[hintIndex]=(byte)cellX;
                              candidateCellYs[hintIndex]=(byte)cellY;
                        }
                    }
                }
                // Type 10: empty cell at the bottom, run from y-4 to y.
                if (cellY + 0 < 20 && cellY - 4 >= 0 && moveType < 10){
                    if (points[cellX][cellY-4] == 1 && points[cellX][cellY-3] == 1 && points[cellX][cellY-2] == 1 && points[cellX][cellY-1] == 1 && points[cellX][cellY] == 0){
                        if (verticalLines[cellX][cellY-4] == 0 && verticalLines[cellX][cellY-3] == 0 && verticalLines[cellX][cellY-2] == 0 && verticalLines[cellX][cellY-1] == 0){
                              hintIndex++;
                              candidateTypes[hintIndex]=10;
                              candidateCellXs[hintIndex]=(byte)cellX;
                              candidateCellYs[hintIndex]=(byte)cellY;
                        }
                    }
                }
                // Five types of diagonal Lines
                //Right down
                 if (cellX + 4 < 20 &&  cellX - 0 >= 0 && cellY + 4 < 20 &&  cellY - 0 >= 0 && moveType < 11){
                    // Types 11 to 15 run down-right with both coordinates changing together; type
                    // 11 has the empty cell at the top-left end and flags diagonalLines at the
                    // upper-left point of each of the four pairs.
                    if (points[cellX][cellY] == 0 && points[cellX+1][cellY+1] == 1 && points[cellX+2][cellY+2] == 1 && points[cellX+3][cellY+3] == 1 && points[cellX+4][cellY+4] == 1){
                        if (diagonalLines[cellX][cellY] == 0 && diagonalLines[cellX+1][cellY+1] == 0 && diagonalLines[cellX+2][cellY+2] == 0 && diagonalLines[cellX+3][cellY+3] == 0){
                            hintIndex++;
                            candidateTypes[hintIndex]=11;
                            candidateCellXs[hintIndex]=(byte)cellX;
                            candidateCellYs[hintIndex]=(byte)cellY;
                        }
                    }
                }
                if (cellX + 3 < 20 && cellX - 1 >= 0 &&  cellY + 3 < 20 &&  cellY - 1 >= 0  && moveType < 12){
                    if (points[cellX -1][cellY -1] == 1 && points[cellX][cellY] == 0 && points[cellX+1][cellY+1] == 1 && points[cellX+2][cellY+2] == 1 && points[cellX+3][cellY+3] == 1){
                        if (diagonalLines[cellX - 1][cellY -1] == 0 && diagonalLines[cellX][cellY] == 0 && diagonalLines[cellX+1][cellY+1] == 0 && diagonalLines[cellX+2][cellY+2] == 0){
                            hintIndex++;
                            candidateTypes[hintIndex]=12;
                            candidateCellXs[hintIndex]=(byte)cellX;
                            candidateCellYs[hintIndex]=(byte)cellY;
                        }
                    }
                }
                // Type 13: empty cell in the middle of (x-2,y-2) to (x+2,y+2).
                if (cellX + 2 < 20 && cellX - 2 >= 0 && cellY + 2 < 20 && cellY - 2 >= 0 && moveType < 13){
                    if (points[cellX -2][cellY -2] == 1 && points[cellX -1][cellY -1] == 1 && points[cellX][cellY] == 0 && points[cellX+1][cellY+1] == 1 && points[cellX+2][cellY+2] == 1){
                        if (diagonalLines[cellX -2][cellY -2] == 0 && diagonalLines[cellX -1][cellY -1] == 0 && diagonalLines[cellX][cellY] == 0 && diagonalLines[cellX+1][cellY+1] == 0){
                            hintIndex++;
                            candidateTypes[hintIndex]=13;
                            candidateCellXs[hintIndex]=(byte)cellX;
                            candidateCellYs[hintIndex]=(byte)cellY;
                        }
                    }
                }
                if (cellX + 1 < 20 && cellX - 3 >= 0 && cellY + 1 < 20 && cellY - 3 >= 0 && moveType < 14){
                    if (points[cellX -3][cellY -3] == 1 && points[cellX -2][cellY -2] == 1 && points[cellX -1][cellY -1] == 1 && points[cellX][cellY] == 0 && points[cellX+1][cellY+1] == 1){
                        if (diagonalLines[cellX -3][cellY -3] == 0 && diagonalLines[cellX -2][cellY -2] == 0 && diagonalLines[cellX -1][cellY -1] == 0 && diagonalLines[cellX][cellY] == 0){
                            hintIndex++;
                            candidateTypes[hintIndex]=14;
                            candidateCellXs[hintIndex]=(byte)cellX;
                            candidateCellYs[hintIndex]=(byte)cellY;
                        }
                    }
                }
                // Type 15: empty cell at the lower-right end.
                if (cellX + 0 < 20 && cellX - 4 >= 0 && cellY + 0 < 20 && cellY - 4 >= 0  && moveType < 15){
                    if (points[cellX -4][cellY -4] == 1 && points[cellX -3][cellY -3] == 1 && points[cellX -2][cellY -2] == 1 && points[cellX -1][cellY -1] == 1 && points[cellX][cellY] == 0){
                        if (diagonalLines[cellX -4][cellY -4] == 0 && diagonalLines[cellX -3][cellY -3] == 0 && diagonalLines[cellX -2][cellY -2] == 0 && diagonalLines[cellX -1][cellY -1] == 0){
                            hintIndex++;
                            candidateTypes[hintIndex]=15;
                            candidateCellXs[hintIndex]=(byte)cellX;
                            candidateCellYs[hintIndex]=(byte)cellY;
                        }
                    }
                }
                // Five types of antiDiagonal lines
                //Left down
                if (cellX + 0 < 20 && cellX - 4 >= 0 && cellY + 4 < 20 && cellY - 0 >= 0 && moveType < 16){
                    // Types 16 to 20 run down-left; type 16 has the empty cell at the upper-right
                    // end with points at (x-1,y+1) to (x-4,y+4), and the flags sit at the upper
                    // point of each pair, (x,y) to (x-3,y+3).
                    if (points[cellX][cellY] == 0 && points[cellX-1][cellY+1] == 1 && points[cellX-2][cellY+2] == 1 && points[cellX-3][cellY+3] == 1 && points[cellX-4][cellY+4] == 1){
                        if (antiDiagonalLines[cellX][cellY] == 0 && antiDiagonalLines[cellX - 1][cellY + 1] == 0 && antiDiagonalLines[cellX - 2][cellY + 2] == 0 && antiDiagonalLines[cellX - 3][cellY + 3] == 0){
                            hintIndex++;
                            candidateTypes[hintIndex]=16;
                            candidateCellXs[hintIndex]=(byte)cellX;
                            candidateCellYs[hintIndex]=(byte)cellY;
                        }
                    }
                }
                if (cellX + 1 < 20 && cellX - 3 >= 0 && cellY + 3 < 20 &&  cellY - 1 >= 0 && moveType < 17){
                    if (points[cellX +1][cellY -1] == 1 && points[cellX][cellY] == 0 && points[cellX -1][cellY +1] == 1 && points[cellX -2][cellY +2] == 1 && points[cellX -3][cellY +3] == 1){
                        if (antiDiagonalLines[cellX +1][cellY -1] == 0 && antiDiagonalLines[cellX][cellY] == 0 && antiDiagonalLines[cellX-1][cellY+1] == 0 && antiDiagonalLines[cellX-2][cellY+2] == 0){
                            hintIndex++;
                            candidateTypes[hintIndex]=17;
                            candidateCellXs[hintIndex]=(byte)cellX;
                            candidateCellYs[hintIndex]=(byte)cellY;
                        }
                    }
                }
                // Type 18: on the start shape at column 7, row 6, the cells (9,4), (8,5), (6,7)
                // and (5,8) hold points, the cell is empty and no down-left flag is set, which
                // makes this the tutorial's second line.
                if (cellX + 2 < 20 && cellX - 2 >= 0 && cellY + 2 < 20 && cellY - 2 >= 0 && moveType < 18){
                    if (points[cellX +2][cellY -2] == 1 && points[cellX +1][cellY -1] == 1 && points[cellX][cellY] == 0 && points[cellX -1][cellY +1] == 1 && points[cellX -2][cellY +2] == 1){
                        if (antiDiagonalLines[cellX + 2][cellY -2] == 0 && antiDiagonalLines[cellX + 1][cellY -1] == 0 && antiDiagonalLines[cellX][cellY] == 0 && antiDiagonalLines[cellX-1][cellY+1] == 0){
                            hintIndex++;
                            candidateTypes[hintIndex]=18;
                            candidateCellXs[hintIndex]=(byte)cellX;
                            candidateCellYs[hintIndex]=(byte)cellY;
                        }
                    }
                }
                if (cellX + 3 < 20 && cellX - 1 >= 0 && cellY + 1 < 20 && cellY - 3 >= 0 && moveType < 19){
                     if (points[cellX + 3][cellY -3] == 1 && points[cellX + 2][cellY -2] == 1 && points[cellX +1][cellY -1] == 1 && points[cellX][cellY] == 0 && points[cellX -1][cellY +1] == 1){
                        if (antiDiagonalLines[cellX + 3][cellY -3] == 0 && antiDiagonalLines[cellX + 2][cellY -2] == 0 && antiDiagonalLines[cellX + 1][cellY -1] == 0 && antiDiagonalLines[cellX][cellY] == 0){
                            hintIndex++;
                            candidateTypes[hintIndex]=19;
                            candidateCellXs[hintIndex]=(byte)cellX;
                            candidateCellYs[hintIndex]=(byte)cellY;
                        }
                    }
                }
                // Type 20: empty cell at the lower-left end, with the run climbing to (x+4,y-4).
                if (cellX + 4 < 20 && cellX - 0 >= 0 && cellY + 0 < 20 && cellY - 4 >= 0 && moveType < 20){
                    if (points[cellX + 4][cellY - 4] == 1 && points[cellX + 3][cellY - 3] == 1 && points[cellX + 2][cellY - 2] == 1 && points[cellX + 1][cellY - 1] == 1 && points[cellX][cellY] == 0){
                        if (antiDiagonalLines[cellX + 4][cellY - 4] == 0 && antiDiagonalLines[cellX + 3][cellY - 3] == 0 && antiDiagonalLines[cellX + 2][cellY - 2] == 0 && antiDiagonalLines[cellX + 1][cellY - 1] == 0){
                            hintIndex++;
                            candidateTypes[hintIndex]=20;
                            candidateCellXs[hintIndex]=(byte)cellX;
                            candidateCellYs[hintIndex]=(byte)cellY;
                        }
                    }
                }
                }
            }
            // Entries fill indexes 1 to hintCount of the candidate arrays.
            hintCount = hintIndex;
            // No legal move anywhere ends the game: the best score is written to storage and won
            // is set, which also blocks undo. hintIndex stays 0, so the status text is not
            // switched to hint mode.
            if (hintIndex == 0){
                saveScore();
                won=1;
            }else{
                // Otherwise the first entry is selected, its hint line placed and the pointer
                // moved to its cell.
                hintIndex = 1;
                showCandidate(hintIndex);
            }
        }else{
            // Later # presses cycle through the stored list without rescanning: with three entries
            // the order is 1, 2, 3, 1 and so on.
            hintIndex++;
            if (hintIndex > hintCount) {
                hintIndex = 1;
            }
            showCandidate(hintIndex);
        }
        // Any selection switches the status bar to hint mode, and foundIndex is cleared so key 1
        // scans the pointer cell afresh.
        if (hintIndex!= 0){
            hintState = 1;
            foundIndex = 0;
        }
    }
    /**
     *
     * Collects all possible moves on the board without showing one.
     */
    private void scanAllLines(){
        // Fills the candidate list with every legal move on the board using the same tests as
        // findLines, but selects nothing, changes no status text and never ends the game. Entries
        // are appended after the current hintIndex, so key 7 clears it first, and the loop moves
        // pointerX and pointerY across the board, so key 7 saves and restores them around the
        // call.
        clearMove();
        for (int hLy=0; hLy<boardPixels - cellSize; hLy+=cellSize){
                for (int hLx=0; hLx<boardPixels; hLx+=cellSize){
                pointerX=hLx;
                pointerY=hLy;
                
                cellX = pointerX/cellSize;
                cellY = pointerY/cellSize;
                // Five types of horizontal lines
                if (cellX + 4 < 20 &&  cellX - 0 >= 0 && moveType < 1){
                    if (points[cellX][cellY] == 0 && points[cellX+1][cellY] == 1 && points[cellX+2][cellY] == 1 && points[cellX+3][cellY] == 1 && points[cellX+4][cellY] == 1){
                        if (horizontalLines[cellX][cellY] == 0 && horizontalLines[cellX + 1][cellY] == 0 && horizontalLines[cellX + 2][cellY] == 0 && horizontalLines[cellX + 3][cellY] == 0){
                              hintIndex++;
                              candidateTypes[hintIndex]=1;
                              candidateCellXs[hintIndex]=(byte)cellX;
                              candidateCellYs[hintIndex]=(byte)cellY;
                        }
                    }
                }
                if (cellX + 3 < 20 && cellX - 1 >= 0 && moveType < 2){
                    if (points[cellX-1][cellY] == 1 && points[cellX][cellY] == 0 && points[cellX+1][cellY] == 1 && points[cellX+2][cellY] == 1 && points[cellX+3][cellY] == 1){
                        if (horizontalLines[cellX - 1][cellY] == 0 && horizontalLines[cellX][cellY] == 0 && horizontalLines[cellX + 1][cellY] == 0 && horizontalLines[cellX + 2][cellY] == 0){
                              hintIndex++;
                              candidateTypes[hintIndex]=2;
                              candidateCellXs[hintIndex]=(byte)cellX;
                              candidateCellYs[hintIndex]=(byte)cellY;
                        }
                    }
                }
                if (cellX + 2 < 20 && cellX - 2 >= 0 && moveType < 3){
                    if (points[cellX - 2][cellY] == 1 && points[cellX - 1][cellY] == 1 && points[cellX][cellY] == 0 && points[cellX + 1][cellY] == 1 && points[cellX + 2][cellY] == 1){
                        if (horizontalLines[cellX - 2][cellY] == 0 && horizontalLines[cellX - 1][cellY] == 0 && horizontalLines[cellX][cellY] == 0 && horizontalLines[cellX + 1][cellY] == 0){
                              hintIndex++;
                              candidateTypes[hintIndex]=3;
                              candidateCellXs[hintIndex]=(byte)cellX;
                              candidateCellYs[hintIndex]=(byte)cellY;
                        }
                    }
                }
                if (cellX + 1 < 20 && cellX - 3 >= 0 && moveType < 4){
                   if (points[cellX-3][cellY] == 1 && points[cellX-2][cellY] == 1 && points[cellX-1][cellY] == 1 && points[cellX][cellY] == 0 && points[cellX+1][cellY] == 1){
                        if (horizontalLines[cellX - 3][cellY] == 0 && horizontalLines[cellX - 2][cellY] == 0 && horizontalLines[cellX - 1][cellY] == 0 && horizontalLines[cellX][cellY] == 0){
                              hintIndex++;
                              candidateTypes[hintIndex]=4;
                              candidateCellXs[hintIndex]=(byte)cellX;
                              candidateCellYs[hintIndex]=(byte)cellY;
                        }
                    }
                }
                if (cellX + 0 < 20 && cellX - 4 >= 0 && moveType < 5){
                    if (points[cellX-4][cellY] == 1 && points[cellX-3][cellY] == 1 && points[cellX-2][cellY] == 1 && points[cellX-1][cellY] == 1 && points[cellX][cellY] == 0){
                        if (horizontalLines[cellX - 4][cellY] == 0 && horizontalLines[cellX - 3][cellY] == 0 && horizontalLines[cellX - 2][cellY] == 0 && horizontalLines[cellX - 1][cellY] == 0){
                              hintIndex++;
                              candidateTypes[hintIndex]=5;
                              candidateCellXs[hintIndex]=(byte)cellX;
                              candidateCellYs[hintIndex]=(byte)cellY;
                        }
                    }
                }
                // Five types of vertical lines
                //Vertical down
                if (cellY + 4 < 20 &&  cellY - 0 >= 0 && moveType < 6){
                    if (points[cellX][cellY] == 0 && points[cellX][cellY+1] == 1 && points[cellX][cellY+2] == 1 && points[cellX][cellY+3] == 1 && points[cellX][cellY+4] == 1){
                        if (verticalLines[cellX][cellY] == 0 && verticalLines[cellX][cellY+1] == 0 && verticalLines[cellX][cellY+2] == 0 && verticalLines[cellX][cellY+3] == 0){
                              hintIndex++;
                              candidateTypes[hintIndex]=6;
                              candidateCellXs[hintIndex]=(byte)cellX;
                              candidateCellYs[hintIndex]=(byte)cellY;
                        }
                    }
                }
                if (cellY + 3 < 20 && cellY - 1 >= 0 && moveType < 7){
                    if (points[cellX][cellY-1] == 1 && points[cellX][cellY] == 0 && points[cellX][cellY+1] == 1 && points[cellX][cellY+2] == 1 && points[cellX][cellY+3] == 1){
                        if (verticalLines[cellX][cellY-1] == 0 && verticalLines[cellX][cellY] == 0 && verticalLines[cellX][cellY+1] == 0 && verticalLines[cellX][cellY+2] == 0){
                              hintIndex++;
                              candidateTypes[hintIndex]=7;
                              candidateCellXs[hintIndex]=(byte)cellX;
                              candidateCellYs[hintIndex]=(byte)cellY;
                        }
                    }
                }
                if (cellY + 2 < 20 && cellY - 2 >= 0 && moveType < 8){
                    if (points[cellX][cellY-2] == 1 && points[cellX][cellY-1] == 1 && points[cellX][cellY] == 0 && points[cellX][cellY+1] == 1 && points[cellX][cellY+2] == 1){
                        if (verticalLines[cellX][cellY-2] == 0 && verticalLines[cellX][cellY-1] == 0 && verticalLines[cellX][cellY] == 0 && verticalLines[cellX][cellY+1] == 0){
                              hintIndex++;
                              candidateTypes[hintIndex]=8;
                              candidateCellXs[hintIndex]=(byte)cellX;
                              candidateCellYs[hintIndex]=(byte)cellY;
                        }
                    }
                }
                if (cellY + 1 < 20 && cellY - 3 >= 0 && moveType < 9){
                   if (points[cellX][cellY-3] == 1 && points[cellX][cellY-2] == 1 && points[cellX][cellY-1] == 1 && points[cellX][cellY] == 0 && points[cellX][cellY+1] == 1){
                        if (verticalLines[cellX][cellY-3] == 0 && verticalLines[cellX][cellY-2] == 0 && verticalLines[cellX][cellY-1] == 0 && verticalLines[cellX][cellY] == 0){
                              hintIndex++;
                              candidateTypes[hintIndex]=9;
                              candidateCellXs[hintIndex]=(byte)cellX;
                              candidateCellYs[hintIndex]=(byte)cellY;
                        }
                    }
                }
                if (cellY + 0 < 20 && cellY - 4 >= 0 && moveType < 10){
                    if (points[cellX][cellY-4] == 1 && points[cellX][cellY-3] == 1 && points[cellX][cellY-2] == 1 && points[cellX][cellY-1] == 1 && points[cellX][cellY] == 0){
                        if (verticalLines[cellX][cellY-4] == 0 && verticalLines[cellX][cellY-3] == 0 && verticalLines[cellX][cellY-2] == 0 && verticalLines[cellX][cellY-1] == 0){
                              hintIndex++;
                              candidateTypes[hintIndex]=10;
                              candidateCellXs[hintIndex]=(byte)cellX;
                              candidateCellYs[hintIndex]=(byte)cellY;
                        }
                    }
                }
                // Five types of diagonal Lines
                //Right down
                 if (cellX + 4 < 20 &&  cellX - 0 >= 0 && cellY + 4 < 20 &&  cellY - 0 >= 0 && moveType < 11){
                    if (points[cellX][cellY] == 0 && points[cellX+1][cellY+1] == 1 && points[cellX+2][cellY+2] == 1 && points[cellX+3][cellY+3] == 1 && points[cellX+4][cellY+4] == 1){
                        if (diagonalLines[cellX][cellY] == 0 && diagonalLines[cellX+1][cellY+1] == 0 && diagonalLines[cellX+2][cellY+2] == 0 && diagonalLines[cellX+3][cellY+3] == 0){
                            hintIndex++;
                            candidateTypes[hintIndex]=11;
                            candidateCellXs[hintIndex]=(byte)cellX;
                            candidateCellYs[hintIndex]=(byte)cellY;
                        }
                    }
                }
                if (cellX + 3 < 20 && cellX - 1 >= 0 &&  cellY + 3 < 20 &&  cellY - 1 >= 0  && moveType < 12){
                    if (points[cellX -1][cellY -1] == 1 && points[cellX][cellY] == 0 && points[cellX+1][cellY+1] == 1 && points[cellX+2][cellY+2] == 1 && points[cellX+3][cellY+3] == 1){
                        if (diagonalLines[cellX - 1][cellY -1] == 0 && diagonalLines[cellX][cellY] == 0 && diagonalLines[cellX+1][cellY+1] == 0 && diagonalLines[cellX+2][cellY+2] == 0){
                            hintIndex++;
                            candidateTypes[hintIndex]=12;
                            candidateCellXs[hintIndex]=(byte)cellX;
                            candidateCellYs[hintIndex]=(byte)cellY;
                        }
                    }
                }
                if (cellX + 2 < 20 && cellX - 2 >= 0 && cellY + 2 < 20 && cellY - 2 >= 0 && moveType < 13){
                    if (points[cellX -2][cellY -2] == 1 && points[cellX -1][cellY -1] == 1 && points[cellX][cellY] == 0 && points[cellX+1][cellY+1] == 1 && points[cellX+2][cellY+2] == 1){
                        if (diagonalLines[cellX -2][cellY -2] == 0 && diagonalLines[cellX -1][cellY -1] == 0 && diagonalLines[cellX][cellY] == 0 && diagonalLines[cellX+1][cellY+1] == 0){
                            hintIndex++;
                            candidateTypes[hintIndex]=13;
                            candidateCellXs[hintIndex]=(byte)cellX;
                            candidateCellYs[hintIndex]=(byte)cellY;
                        }
                    }
                }
                if (cellX + 1 < 20 && cellX - 3 >= 0 && cellY + 1 < 20 && cellY - 3 >= 0 && moveType < 14){
                    if (points[cellX -3][cellY -3] == 1 && points[cellX -2][cellY -2] == 1 && points[cellX -1][cellY -1] == 1 && points[cellX][cellY] == 0 && points[cellX+1][cellY+1] == 1){
                        if (diagonalLines[cellX -3][cellY -3] == 0 && diagonalLines[cellX -2][cellY -2] == 0 && diagonalLines[cellX -1][cellY -1] == 0 && diagonalLines[cellX][cellY] == 0){
                            hintIndex++;
                            candidateTypes[hintIndex]=14;
                            candidateCellXs[hintIndex]=(byte)cellX;
                            candidateCellYs[hintIndex]=(byte)cellY;
                        }
                    }
                }
                if (cellX + 0 < 20 && cellX - 4 >= 0 && cellY + 0 < 20 && cellY - 4 >= 0  && moveType < 15){
                    if (points[cellX -4][cellY -4] == 1 && points[cellX -3][cellY -3] == 1 && points[cellX -2][cellY -2] == 1 && points[cellX -1][cellY -1] == 1 && points[cellX][cellY] == 0){
                        if (diagonalLines[cellX -4][cellY -4] == 0 && diagonalLines[cellX -3][cellY -3] == 0 && diagonalLines[cellX -2][cellY -2] == 0 && diagonalLines[cellX -1][cellY -1] == 0){
                            hintIndex++;
                            candidateTypes[hintIndex]=15;
                            candidateCellXs[hintIndex]=(byte)cellX;
                            candidateCellYs[hintIndex]=(byte)cellY;
                        }
                    }
                }
                // Five types of antiDiagonal lines
                //Left down
                if (cellX + 0 < 20 && cellX - 4 >= 0 && cellY + 4 < 20 && cellY - 0 >= 0 && moveType < 16){
                    if (points[cellX][cellY] == 0 && points[cellX-1][cellY+1] == 1 && points[cellX-2][cellY+2] == 1 && points[cellX-3][cellY+3] == 1 && points[cellX-4][cellY+4] == 1){
                        if (antiDiagonalLines[cellX][cellY] == 0 && antiDiagonalLines[cellX - 1][cellY + 1] == 0 && antiDiagonalLines[cellX - 2][cellY + 2] == 0 && antiDiagonalLines[cellX - 3][cellY + 3] == 0){
                            hintIndex++;
                            candidateTypes[hintIndex]=16;
                            candidateCellXs[hintIndex]=(byte)cellX;
                            candidateCellYs[hintIndex]=(byte)cellY;
                        }
                    }
                }
                if (cellX + 1 < 20 && cellX - 3 >= 0 && cellY + 3 < 20 &&  cellY - 1 >= 0 && moveType < 17){
                    if (points[cellX +1][cellY -1] == 1 && points[cellX][cellY] == 0 && points[cellX -1][cellY +1] == 1 && points[cellX -2][cellY +2] == 1 && points[cellX -3][cellY +3] == 1){
                        if (antiDiagonalLines[cellX +1][cellY -1] == 0 && antiDiagonalLines[cellX][cellY] == 0 && antiDiagonalLines[cellX-1][cellY+1] == 0 && antiDiagonalLines[cellX-2][cellY+2] == 0){
                            hintIndex++;
                            candidateTypes[hintIndex]=17;
                            candidateCellXs[hintIndex]=(byte)cellX;
                            candidateCellYs[hintIndex]=(byte)cellY;
                        }
                    }
                }
                if (cellX + 2 < 20 && cellX - 2 >= 0 && cellY + 2 < 20 && cellY - 2 >= 0 && moveType < 18){
                    if (points[cellX +2][cellY -2] == 1 && points[cellX +1][cellY -1] == 1 && points[cellX][cellY] == 0 && points[cellX -1][cellY +1] == 1 && points[cellX -2][cellY +2] == 1){
                        if (antiDiagonalLines[cellX + 2][cellY -2] == 0 && antiDiagonalLines[cellX + 1][cellY -1] == 0 && antiDiagonalLines[cellX][cellY] == 0 && antiDiagonalLines[cellX-1][cellY+1] == 0){
                            hintIndex++;
                            candidateTypes[hintIndex]=18;
                            candidateCellXs[hintIndex]=(byte)cellX;
                            candidateCellYs[hintIndex]=(byte)cellY;
                        }
                    }
                }
                if (cellX + 3 < 20 && cellX - 1 >= 0 && cellY + 1 < 20 && cellY - 3 >= 0 && moveType < 19){
                     if (points[cellX + 3][cellY -3] == 1 && points[cellX + 2][cellY -2] == 1 && points[cellX +1][cellY -1] == 1 && points[cellX][cellY] == 0 && points[cellX -1][cellY +1] == 1){
                        if (antiDiagonalLines[cellX + 3][cellY -3] == 0 && antiDiagonalLines[cellX + 2][cellY -2] == 0 && antiDiagonalLines[cellX + 1][cellY -1] == 0 && antiDiagonalLines[cellX][cellY] == 0){
                            hintIndex++;
                            candidateTypes[hintIndex]=19;
                            candidateCellXs[hintIndex]=(byte)cellX;
                            candidateCellYs[hintIndex]=(byte)cellY;
                        }
                    }
                }
                if (cellX + 4 < 20 && cellX - 0 >= 0 && cellY + 0 < 20 && cellY - 4 >= 0 && moveType < 20){
                    if (points[cellX + 4][cellY - 4] == 1 && points[cellX + 3][cellY - 3] == 1 && points[cellX + 2][cellY - 2] == 1 && points[cellX + 1][cellY - 1] == 1 && points[cellX][cellY] == 0){
                        if (antiDiagonalLines[cellX + 4][cellY - 4] == 0 && antiDiagonalLines[cellX + 3][cellY - 3] == 0 && antiDiagonalLines[cellX + 2][cellY - 2] == 0 && antiDiagonalLines[cellX + 1][cellY - 1] == 0){
                            hintIndex++;
                            candidateTypes[hintIndex]=20;
                            candidateCellXs[hintIndex]=(byte)cellX;
                            candidateCellYs[hintIndex]=(byte)cellY;
                        }
                    }
                }
                }
            }
            // hintIndex is left equal to hintCount, so a following # press wraps to entry 1 and
            // steps through this list instead of rescanning.
            hintCount = hintIndex;
    }
    /**
     * Stores the best score, capped at 127, as a single byte
     * in the record store.
     */
    public final void saveScore(){
        // The best score is kept in one signed byte, which holds at most 127, so a best of 130 is
        // stored as 127 and the value in memory is lowered too.
        if (bestScore > 127){
            bestScore = 127;
        }
        byte[] data = new byte[1];
        data[0] = (byte)bestScore;
        try {
            // Opens the store holding the best score, creating it when missing. Failures here and
            // below are caught and ignored, leaving store as it was.
            store = RecordStore.openRecordStore("zapisik",true);
        }catch (RecordStoreNotFoundException e) {
        }catch (RecordStoreException e) {
        }
        try{
            // The score always lives in record 1: it is overwritten once the store has a record
            // and added otherwise, since record IDs in a new store start at 1.
            if (store.getNumRecords() > 0){
                store.setRecord(1, data, 0, 1);
            }else{
                store.addRecord(data, 0, 1);
            }
        }
        catch (RecordStoreFullException e) {
        }
        catch (RecordStoreNotOpenException e) {
        }
        catch (RecordStoreException e) {
        }
        try {
            // The store is closed after each write; loadScore opens it again itself.
            store.closeRecordStore();
        }
        catch (RecordStoreNotOpenException e) {
        }
        catch (RecordStoreException e) {
        }
    }

    /**
     * Reads the best score from the record store.
     */
    public final void loadScore(){
        // If the store holds no record this one-byte array stays 0, so the best score reads as 0.
        byte[] data = new byte[1];
        try {
            store = RecordStore.openRecordStore("zapisik",true);
        }catch (RecordStoreNotFoundException e) {
        }catch (RecordStoreException e) {
        }
        try{
            if (store.getNumRecords() > 0){
                data = store.getRecord(1);
            }
        }
        catch (ArrayIndexOutOfBoundsException e) {
        }
        catch (InvalidRecordIDException e) {
        }
        catch (RecordStoreNotOpenException e) {
        }
        catch (RecordStoreException e) {
        }
        try {
           store.closeRecordStore();
        } catch (RecordStoreNotOpenException e) {

        } catch (RecordStoreException e) {

        }
        // Read back as a signed byte; the cap in saveScore keeps it in 0 to 127.
        bestScore = data[0];
    }
    /**
     *
     * Disk provider
     */
    public final void saveGame(){
            // While the title screen shows there is no game on the board, so nothing is written.
            if (onTitle == 1){
                return;
            }
            // One 20-byte buffer is reused: its first byte for the score record, then all 20 bytes
            // for each grid row.
            byte[] data = new byte[20];
            try {
                // Deleting and recreating the store leaves it empty, so the records get IDs 1, 2,
                // 3 and so on in the order they are added here, which is the order loadGame reads
                // them by ID.
                RecordStore.deleteRecordStore("plansza");
            } catch (Exception ex) {
            }
            try {
                store = RecordStore.openRecordStore("plansza",true);
            }catch (RecordStoreNotFoundException e) {
            }catch (RecordStoreException e) {
            }
            // Store score
            data[0]= (byte)score;
            // Record 1 holds the score in one byte; a score of 128 is stored as byte -128 and
            // loadGame's 0xFF mask reads it back as 128.
            try{
                store.addRecord(data, 0, 1);
            }
            catch (RecordStoreFullException e) {
            }
            catch (RecordStoreNotOpenException e) {
            }
            catch (RecordStoreException e) {
            }
            // Store game area
            for (int byY=0; byY< 20; byY++){
                // Records 2 to 21 copy points one first index at a time, 20 flags each; loadGame
                // writes them back in the same [byY][byX] order, so the layout survives the round
                // trip.
                for (int byX=0; byX< 20; byX++){
                    data[byX] = points[byY][byX];
                }
                try {
                    store.addRecord(data, 0, data.length);
                }
                catch (RecordStoreFullException e) {
                }
                catch (RecordStoreNotOpenException e) {
                }
                catch (RecordStoreException e) {
                }
            }
            // Store game area
            for (int byY=0; byY< 20; byY++){
                // Records 22 to 41 hold horizontalLines; verticalLines, diagonalLines and
                // antiDiagonalLines follow in records 42 to 61, 62 to 81 and 82 to 101 with the
                // same layout.
                for (int byX=0; byX< 20; byX++){
                    data[byX] = horizontalLines[byY][byX];
                }
                try {
                    
                    store.addRecord(data, 0, data.length);
                }
                catch (RecordStoreFullException e) {

                }
                catch (RecordStoreNotOpenException e) {
                }
                catch (RecordStoreException e) {

                }
            }
            // Store game area
            for (int byY=0; byY< 20; byY++){
                for (int byX=0; byX< 20; byX++){
                    data[byX] = verticalLines[byY][byX];
                }
                try {
                   store.addRecord(data, 0, data.length);
                }
                catch (RecordStoreFullException e) {
                }
                catch (RecordStoreNotOpenException e) {
                }
                catch (RecordStoreException e) {
                }
            }
            // Store game area
            for (int byY=0; byY< 20; byY++){
                for (int byX=0; byX< 20; byX++){
                    data[byX] = diagonalLines[byY][byX];
                }
                try {
                   store.addRecord(data, 0, data.length);
                }
                catch (RecordStoreFullException e) {
                }
                catch (RecordStoreNotOpenException e) {
                }
                catch (RecordStoreException e) {
                }
            }
            // Store game area
            for (int byY=0; byY< 20; byY++){
                for (int byX=0; byX< 20; byX++){
                    data[byX] = antiDiagonalLines[byY][byX];
                }
                try {
                   store.addRecord(data, 0, data.length);
                }
                catch (RecordStoreFullException e) {
                }
                catch (RecordStoreNotOpenException e) {
                }
                catch (RecordStoreException e) {
                }
            }

            // Store moves
            try {
                // Records 102, 103 and 104 take the three 400-byte history arrays whole, making
                // 104 records in all.
                store.addRecord(moveTypes, 0, moveTypes.length);
                store.addRecord(moveCellXs, 0, moveCellXs.length);
                store.addRecord(moveCellYs, 0, moveCellYs.length);
            }
            catch (RecordStoreFullException e) {
            }
            catch (RecordStoreNotOpenException e) {
            }
            catch (RecordStoreException e) {
            }
            try {
                store.closeRecordStore();
            }
            catch (RecordStoreNotOpenException e) {
            }
            catch (RecordStoreException e) {
            }
    }
    /**
     *
     * Disk provider
     */
    public final void loadGame(){
        // loadNum is the ID of the record read last; records are read in exactly the order
        // saveGame added them.
        byte[] data = new byte[20];
        int loadNum = 1;
        try {
            store = RecordStore.openRecordStore("plansza",true);
        }catch (RecordStoreNotFoundException e) {
        }catch (RecordStoreException e) {
        }
        try{
            // Fewer than two records means no saved board, for example a store that
            // openRecordStore has just created empty, so it is closed and the current game is left
            // untouched.
            if (store.getNumRecords() < 2){
                try {
                   store.closeRecordStore();
                } catch (RecordStoreNotOpenException e) {
                } catch (RecordStoreException e) {
                }
                return;
            }else{
                data = store.getRecord(1);
            }
        }
        catch (ArrayIndexOutOfBoundsException e) {
        }
        catch (InvalidRecordIDException e) {
        }
        catch (RecordStoreNotOpenException e) {
        }
        catch (RecordStoreException e) {
        }
        // The 0xFF mask turns the signed byte back into 0 to 255, undoing the byte cast in
        // saveGame.
        score = data[0] & 0xFF;
        // Load game area
            for (int byY=0; byY< 20; byY++){
                // Each pass reads the next record, IDs 2 to 21 for points, and copies its 20 bytes
                // into one first index.
                try {
                    loadNum++;
                    data = store.getRecord(loadNum);
                }
                catch (ArrayIndexOutOfBoundsException e) {
                }
                catch (InvalidRecordIDException e) {
                }
                catch (RecordStoreNotOpenException e) {
                }
                catch (RecordStoreException e) {
                }
                for (int byX=0; byX< 20; byX++){
                    points[byY][byX] = data[byX];
                }
            }
            // Load game area
            for (int byY=0; byY< 20; byY++){
                try {
                    loadNum++;
                    // horizontalLines takes IDs 22 to 41; the loops that follow continue with 42
                    // to 61, 62 to 81 and 82 to 101.
                    data = store.getRecord(loadNum);
                }
                catch (ArrayIndexOutOfBoundsException e) {
                }
                catch (InvalidRecordIDException e) {
                }
                catch (RecordStoreNotOpenException e) {
                }
                catch (RecordStoreException e) {
                }
                for (int byX=0; byX< 20; byX++){
                    horizontalLines[byY][byX] = data[byX];
                }
            }
            // Load game area
            for (int byY=0; byY< 20; byY++){
                try {
                    loadNum++;
                    data = store.getRecord(loadNum);
                }
                catch (ArrayIndexOutOfBoundsException e) {
                }
                catch (InvalidRecordIDException e) {
                }
                catch (RecordStoreNotOpenException e) {
                }
                catch (RecordStoreException e) {
                }
                for (int byX=0; byX< 20; byX++){
                    verticalLines[byY][byX] = data[byX];
                }
            }
            // Load game area
            for (int byY=0; byY< 20; byY++){
                try {
                    loadNum++;
                    data = store.getRecord(loadNum);
                }
                catch (ArrayIndexOutOfBoundsException e) {
                }
                catch (InvalidRecordIDException e) {
                }
                catch (RecordStoreNotOpenException e) {
                }
                catch (RecordStoreException e) {
                }
                for (int byX=0; byX< 20; byX++){
                    diagonalLines[byY][byX] = data[byX];
                }
            }
            // Load game area
            for (int byY=0; byY< 20; byY++){
                try {
                    loadNum++;
                    data = store.getRecord(loadNum);
                }
                catch (ArrayIndexOutOfBoundsException e) {
                }
                catch (InvalidRecordIDException e) {
                }
                catch (RecordStoreNotOpenException e) {
                }
                catch (RecordStoreException e) {
                }
                for (int byX=0; byX< 20; byX++){
                    antiDiagonalLines[byY][byX] = data[byX];
                }
            }
            // Load moves
            try {
                loadNum++;
                // Records 102 to 104: getRecord returns a new array sized to the record, so the
                // history fields are replaced by these arrays rather than filled in place.
                moveTypes = store.getRecord(loadNum);
                }
                catch (ArrayIndexOutOfBoundsException e) {
                }
                catch (InvalidRecordIDException e) {
                }
                catch (RecordStoreNotOpenException e) {
                }
                catch (RecordStoreException e) {
                }
                try {
                loadNum++;
                moveCellXs = store.getRecord(loadNum);
                }
                catch (ArrayIndexOutOfBoundsException e) {
                }
                catch (InvalidRecordIDException e) {
                }
                catch (RecordStoreNotOpenException e) {
                }
                catch (RecordStoreException e) {
                }
                try {
                loadNum++;
                moveCellYs = store.getRecord(loadNum);
                }
                catch (ArrayIndexOutOfBoundsException e) {
                }
                catch (InvalidRecordIDException e) {
                }
                catch (RecordStoreNotOpenException e) {
                }
                catch (RecordStoreException e) {
                }
        try {
           store.closeRecordStore();
        } catch (RecordStoreNotOpenException e) {

        } catch (RecordStoreException e) {

        }
        // A loaded game starts with nothing selected, no hints or markers and the board screen
        // showing, and raises the best score if its score is higher. The history was saved with
        // the board, so undo can continue into the loaded game's moves.
        clearMove();
        onTitle = 0;
        won=0;
        pointerShown = 0;
        hintIndex = 0;
        foundIndex = 0;
        hintState = 0;
        hintsVisible = false;
        if (bestScore<score){
            bestScore = score;
        }
    }
    /**
     *
     * Collects the possible moves at the pointer location, or steps to the next one.
     */
    private void findLinesAtPointer(){
        // Runs the twenty pattern tests of findLines for the pointer cell only, so at most twenty
        // fits can be found; they go into the shared candidate list from index 1, replacing any
        // board-wide entries.
        clearMove();
        // foundIndex 0 means the cell is scanned; otherwise this press only steps to the next
        // stored fit.
        if(foundIndex == 0){
            
            // The pointer cell is where the new point would go.
            cellX = pointerX/cellSize;
            cellY = pointerY/cellSize;
                // Five types of horizontal lines
                if (cellX + 4 < 20 &&  cellX - 0 >= 0 && moveType < 1){
                    if (points[cellX][cellY] == 0 && points[cellX+1][cellY] == 1 && points[cellX+2][cellY] == 1 && points[cellX+3][cellY] == 1 && points[cellX+4][cellY] == 1){
                        if (horizontalLines[cellX][cellY] == 0 && horizontalLines[cellX + 1][cellY] == 0 && horizontalLines[cellX + 2][cellY] == 0 && horizontalLines[cellX + 3][cellY] == 0){
                              foundIndex++;
                              candidateTypes[foundIndex]=1;
                              candidateCellXs[foundIndex]=(byte)cellX;
                              candidateCellYs[foundIndex]=(byte)cellY;
                        }
                    }
                }
                if (cellX + 3 < 20 && cellX - 1 >= 0 && moveType < 2){
                    if (points[cellX-1][cellY] == 1 && points[cellX][cellY] == 0 && points[cellX+1][cellY] == 1 && points[cellX+2][cellY] == 1 && points[cellX+3][cellY] == 1){
                        if (horizontalLines[cellX - 1][cellY] == 0 && horizontalLines[cellX][cellY] == 0 && horizontalLines[cellX + 1][cellY] == 0 && horizontalLines[cellX + 2][cellY] == 0){
                              foundIndex++;
                              candidateTypes[foundIndex]=2;
                              candidateCellXs[foundIndex]=(byte)cellX;
                              candidateCellYs[foundIndex]=(byte)cellY;
                        }
                    }
                }
                if (cellX + 2 < 20 && cellX - 2 >= 0 && moveType < 3){
                    if (points[cellX - 2][cellY] == 1 && points[cellX - 1][cellY] == 1 && points[cellX][cellY] == 0 && points[cellX + 1][cellY] == 1 && points[cellX + 2][cellY] == 1){
                        if (horizontalLines[cellX - 2][cellY] == 0 && horizontalLines[cellX - 1][cellY] == 0 && horizontalLines[cellX][cellY] == 0 && horizontalLines[cellX + 1][cellY] == 0){
                              foundIndex++;
                              candidateTypes[foundIndex]=3;
                              candidateCellXs[foundIndex]=(byte)cellX;
                              candidateCellYs[foundIndex]=(byte)cellY;
                        }
                    }
                }
                if (cellX + 1 < 20 && cellX - 3 >= 0 && moveType < 4){
                   if (points[cellX-3][cellY] == 1 && points[cellX-2][cellY] == 1 && points[cellX-1][cellY] == 1 && points[cellX][cellY] == 0 && points[cellX+1][cellY] == 1){
                        if (horizontalLines[cellX - 3][cellY] == 0 && horizontalLines[cellX - 2][cellY] == 0 && horizontalLines[cellX - 1][cellY] == 0 && horizontalLines[cellX][cellY] == 0){
                              foundIndex++;
                              candidateTypes[foundIndex]=4;
                              candidateCellXs[foundIndex]=(byte)cellX;
                              candidateCellYs[foundIndex]=(byte)cellY;
                        }
                    }
                }
                if (cellX + 0 < 20 && cellX - 4 >= 0 && moveType < 5){
                    if (points[cellX-4][cellY] == 1 && points[cellX-3][cellY] == 1 && points[cellX-2][cellY] == 1 && points[cellX-1][cellY] == 1 && points[cellX][cellY] == 0){
                        if (horizontalLines[cellX - 4][cellY] == 0 && horizontalLines[cellX - 3][cellY] == 0 && horizontalLines[cellX - 2][cellY] == 0 && horizontalLines[cellX - 1][cellY] == 0){
                              foundIndex++;
                              candidateTypes[foundIndex]=5;
                              candidateCellXs[foundIndex]=(byte)cellX;
                              candidateCellYs[foundIndex]=(byte)cellY;
                        }
                    }
                }
                hintX1=-10;
                hintY1=-220;
                // Five types of vertical lines
                //Vertical down
                if (cellY + 4 < 20 &&  cellY - 0 >= 0 && moveType < 6){
                    if (points[cellX][cellY] == 0 && points[cellX][cellY+1] == 1 && points[cellX][cellY+2] == 1 && points[cellX][cellY+3] == 1 && points[cellX][cellY+4] == 1){
                        if (verticalLines[cellX][cellY] == 0 && verticalLines[cellX][cellY+1] == 0 && verticalLines[cellX][cellY+2] == 0 && verticalLines[cellX][cellY+3] == 0){
                              foundIndex++;
                              candidateTypes[foundIndex]=6;
                              candidateCellXs[foundIndex]=(byte)cellX;
                              candidateCellYs[foundIndex]=(byte)cellY;
                        }
                    }
                }
                if (cellY + 3 < 20 && cellY - 1 >= 0 && moveType < 7){
                    if (points[cellX][cellY-1] == 1 && points[cellX][cellY] == 0 && points[cellX][cellY+1] == 1 && points[cellX][cellY+2] == 1 && points[cellX][cellY+3] == 1){
                        if (verticalLines[cellX][cellY-1] == 0 && verticalLines[cellX][cellY] == 0 && verticalLines[cellX][cellY+1] == 0 && verticalLines[cellX][cellY+2] == 0){
                              foundIndex++;
                              candidateTypes[foundIndex]=7;
                              candidateCellXs[foundIndex]=(byte)cellX;
                              candidateCellYs[foundIndex]=(byte)cellY;
                        }
                    }
                }
                if (cellY + 2 < 20 && cellY - 2 >= 0 && moveType < 8){
                    if (points[cellX][cellY-2] == 1 && points[cellX][cellY-1] == 1 && points[cellX][cellY] == 0 && points[cellX][cellY+1] == 1 && points[cellX][cellY+2] == 1){
                        if (verticalLines[cellX][cellY-2] == 0 && verticalLines[cellX][cellY-1] == 0 && verticalLines[cellX][cellY] == 0 && verticalLines[cellX][cellY+1] == 0){
                              foundIndex++;
                              candidateTypes[foundIndex]=8;
                              candidateCellXs[foundIndex]=(byte)cellX;
                              candidateCellYs[foundIndex]=(byte)cellY;
                        }
                    }
                }
                if (cellY + 1 < 20 && cellY - 3 >= 0 && moveType < 9){
                   if (points[cellX][cellY-3] == 1 && points[cellX][cellY-2] == 1 && points[cellX][cellY-1] == 1 && points[cellX][cellY] == 0 && points[cellX][cellY+1] == 1){
                        if (verticalLines[cellX][cellY-3] == 0 && verticalLines[cellX][cellY-2] == 0 && verticalLines[cellX][cellY-1] == 0 && verticalLines[cellX][cellY] == 0){
                              foundIndex++;
                              candidateTypes[foundIndex]=9;
                              candidateCellXs[foundIndex]=(byte)cellX;
                              candidateCellYs[foundIndex]=(byte)cellY;
                        }
                    }
                }
                if (cellY + 0 < 20 && cellY - 4 >= 0 && moveType < 10){
                    if (points[cellX][cellY-4] == 1 && points[cellX][cellY-3] == 1 && points[cellX][cellY-2] == 1 && points[cellX][cellY-1] == 1 && points[cellX][cellY] == 0){
                        if (verticalLines[cellX][cellY-4] == 0 && verticalLines[cellX][cellY-3] == 0 && verticalLines[cellX][cellY-2] == 0 && verticalLines[cellX][cellY-1] == 0){
                              foundIndex++;
                              candidateTypes[foundIndex]=10;
                              candidateCellXs[foundIndex]=(byte)cellX;
                              candidateCellYs[foundIndex]=(byte)cellY;
                        }
                    }
                }
                hintX2=-50;
                hintY2=-220;
                // Five types of diagonal Lines
                //Right down
                 if (cellX + 4 < 20 &&  cellX - 0 >= 0 && cellY + 4 < 20 &&  cellY - 0 >= 0 && moveType < 11){
                    if (points[cellX][cellY] == 0 && points[cellX+1][cellY+1] == 1 && points[cellX+2][cellY+2] == 1 && points[cellX+3][cellY+3] == 1 && points[cellX+4][cellY+4] == 1){
                        if (diagonalLines[cellX][cellY] == 0 && diagonalLines[cellX+1][cellY+1] == 0 && diagonalLines[cellX+2][cellY+2] == 0 && diagonalLines[cellX+3][cellY+3] == 0){
                            foundIndex++;
                            candidateTypes[foundIndex]=11;
                            candidateCellXs[foundIndex]=(byte)cellX;
                            candidateCellYs[foundIndex]=(byte)cellY;
                        }
                    }
                }
                if (cellX + 3 < 20 && cellX - 1 >= 0 &&  cellY + 3 < 20 &&  cellY - 1 >= 0  && moveType < 12){
                    if (points[cellX -1][cellY -1] == 1 && points[cellX][cellY] == 0 && points[cellX+1][cellY+1] == 1 && points[cellX+2][cellY+2] == 1 && points[cellX+3][cellY+3] == 1){
                        if (diagonalLines[cellX - 1][cellY -1] == 0 && diagonalLines[cellX][cellY] == 0 && diagonalLines[cellX+1][cellY+1] == 0 && diagonalLines[cellX+2][cellY+2] == 0){
                            foundIndex++;
                            candidateTypes[foundIndex]=12;
                            candidateCellXs[foundIndex]=(byte)cellX;
                            candidateCellYs[foundIndex]=(byte)cellY;
                        }
                    }
                }
                if (cellX + 2 < 20 && cellX - 2 >= 0 && cellY + 2 < 20 && cellY - 2 >= 0 && moveType < 13){
                    if (points[cellX -2][cellY -2] == 1 && points[cellX -1][cellY -1] == 1 && points[cellX][cellY] == 0 && points[cellX+1][cellY+1] == 1 && points[cellX+2][cellY+2] == 1){
                        if (diagonalLines[cellX -2][cellY -2] == 0 && diagonalLines[cellX -1][cellY -1] == 0 && diagonalLines[cellX][cellY] == 0 && diagonalLines[cellX+1][cellY+1] == 0){
                            foundIndex++;
                            candidateTypes[foundIndex]=13;
                            candidateCellXs[foundIndex]=(byte)cellX;
                            candidateCellYs[foundIndex]=(byte)cellY;
                        }
                    }
                }
                if (cellX + 1 < 20 && cellX - 3 >= 0 && cellY + 1 < 20 && cellY - 3 >= 0 && moveType < 14){
                    if (points[cellX -3][cellY -3] == 1 && points[cellX -2][cellY -2] == 1 && points[cellX -1][cellY -1] == 1 && points[cellX][cellY] == 0 && points[cellX+1][cellY+1] == 1){
                        if (diagonalLines[cellX -3][cellY -3] == 0 && diagonalLines[cellX -2][cellY -2] == 0 && diagonalLines[cellX -1][cellY -1] == 0 && diagonalLines[cellX][cellY] == 0){
                            foundIndex++;
                            candidateTypes[foundIndex]=14;
                            candidateCellXs[foundIndex]=(byte)cellX;
                            candidateCellYs[foundIndex]=(byte)cellY;
                        }
                    }
                }
                if (cellX + 0 < 20 && cellX - 4 >= 0 && cellY + 0 < 20 && cellY - 4 >= 0  && moveType < 15){
                    if (points[cellX -4][cellY -4] == 1 && points[cellX -3][cellY -3] == 1 && points[cellX -2][cellY -2] == 1 && points[cellX -1][cellY -1] == 1 && points[cellX][cellY] == 0){
                        if (diagonalLines[cellX -4][cellY -4] == 0 && diagonalLines[cellX -3][cellY -3] == 0 && diagonalLines[cellX -2][cellY -2] == 0 && diagonalLines[cellX -1][cellY -1] == 0){
                            foundIndex++;
                            candidateTypes[foundIndex]=15;
                            candidateCellXs[foundIndex]=(byte)cellX;
                            candidateCellYs[foundIndex]=(byte)cellY;
                        }
                    }
                }
                hintX3=-90;
                hintY3=-220;
                // Five types of antiDiagonal lines
                //Left down
                if (cellX + 0 < 20 && cellX - 4 >= 0 && cellY + 4 < 20 && cellY - 0 >= 0 && moveType < 16){
                    if (points[cellX][cellY] == 0 && points[cellX-1][cellY+1] == 1 && points[cellX-2][cellY+2] == 1 && points[cellX-3][cellY+3] == 1 && points[cellX-4][cellY+4] == 1){
                        if (antiDiagonalLines[cellX][cellY] == 0 && antiDiagonalLines[cellX - 1][cellY + 1] == 0 && antiDiagonalLines[cellX - 2][cellY + 2] == 0 && antiDiagonalLines[cellX - 3][cellY + 3] == 0){
                            foundIndex++;
                            candidateTypes[foundIndex]=16;
                            candidateCellXs[foundIndex]=(byte)cellX;
                            candidateCellYs[foundIndex]=(byte)cellY;
                        }
                    }
                }
                if (cellX + 1 < 20 && cellX - 3 >= 0 && cellY + 3 < 20 &&  cellY - 1 >= 0 && moveType < 17){
                    if (points[cellX +1][cellY -1] == 1 && points[cellX][cellY] == 0 && points[cellX -1][cellY +1] == 1 && points[cellX -2][cellY +2] == 1 && points[cellX -3][cellY +3] == 1){
                        if (antiDiagonalLines[cellX +1][cellY -1] == 0 && antiDiagonalLines[cellX][cellY] == 0 && antiDiagonalLines[cellX-1][cellY+1] == 0 && antiDiagonalLines[cellX-2][cellY+2] == 0){
                            foundIndex++;
                            candidateTypes[foundIndex]=17;
                            candidateCellXs[foundIndex]=(byte)cellX;
                            candidateCellYs[foundIndex]=(byte)cellY;
                        }
                    }
                }
                if (cellX + 2 < 20 && cellX - 2 >= 0 && cellY + 2 < 20 && cellY - 2 >= 0 && moveType < 18){
                    if (points[cellX +2][cellY -2] == 1 && points[cellX +1][cellY -1] == 1 && points[cellX][cellY] == 0 && points[cellX -1][cellY +1] == 1 && points[cellX -2][cellY +2] == 1){
                        if (antiDiagonalLines[cellX + 2][cellY -2] == 0 && antiDiagonalLines[cellX + 1][cellY -1] == 0 && antiDiagonalLines[cellX][cellY] == 0 && antiDiagonalLines[cellX-1][cellY+1] == 0){
                            foundIndex++;
                            candidateTypes[foundIndex]=18;
                            candidateCellXs[foundIndex]=(byte)cellX;
                            candidateCellYs[foundIndex]=(byte)cellY;
                        }
                    }
                }
                if (cellX + 3 < 20 && cellX - 1 >= 0 && cellY + 1 < 20 && cellY - 3 >= 0 && moveType < 19){
                     if (points[cellX + 3][cellY -3] == 1 && points[cellX + 2][cellY -2] == 1 && points[cellX +1][cellY -1] == 1 && points[cellX][cellY] == 0 && points[cellX -1][cellY +1] == 1){
                        if (antiDiagonalLines[cellX + 3][cellY -3] == 0 && antiDiagonalLines[cellX + 2][cellY -2] == 0 && antiDiagonalLines[cellX + 1][cellY -1] == 0 && antiDiagonalLines[cellX][cellY] == 0){
                            foundIndex++;
                            candidateTypes[foundIndex]=19;
                            candidateCellXs[foundIndex]=(byte)cellX;
                            candidateCellYs[foundIndex]=(byte)cellY;
                        }
                    }
                }
                if (cellX + 4 < 20 && cellX - 0 >= 0 && cellY + 0 < 20 && cellY - 4 >= 0 && moveType < 20){
                    if (points[cellX + 4][cellY - 4] == 1 && points[cellX + 3][cellY - 3] == 1 && points[cellX + 2][cellY - 2] == 1 && points[cellX + 1][cellY - 1] == 1 && points[cellX][cellY] == 0){
                        if (antiDiagonalLines[cellX + 4][cellY - 4] == 0 && antiDiagonalLines[cellX + 3][cellY - 3] == 0 && antiDiagonalLines[cellX + 2][cellY - 2] == 0 && antiDiagonalLines[cellX + 1][cellY - 1] == 0){
                            foundIndex++;
                            candidateTypes[foundIndex]=20;
                            candidateCellXs[foundIndex]=(byte)cellX;
                            candidateCellYs[foundIndex]=(byte)cellY;
                        }
                    }
                }
                hintX4=-130;
                hintY4=-220;
            // foundCount is the number of fits at this cell; at the tutorial's first target,
            // column 9 row 7, it is 1.
            foundCount = foundIndex;
            if (hintsVisible){
                hintsVisible = false;
                pointerShown=0;
            }
            // A hit selects the first fit and moves the pointer onto it, the same cell; with no
            // fit nothing is selected and the status text is left as it was.
            if (foundIndex!= 0){
                clearMove();
                foundIndex = 1;
                showCandidate(foundIndex);
            }
        }else{
            // Later presses step through the fits, but pressing past the last one clears the
            // selection and the status text instead of wrapping: with two fits the presses give 1,
            // 2, nothing, then a fresh scan that gives 1 again.
            foundIndex++;
            if (foundIndex > foundCount) {
                foundIndex = 0;
                clearMove();
                hintState = 0;
                hintIndex = 0;
                return;
            }
            clearMove();
            showCandidate(foundIndex);
        }
        // The status bar switches to the found count, and hintIndex is cleared because the shared
        // list no longer holds board-wide entries.
        if (foundIndex!= 0){
            hintState = 2;
            hintIndex = 0;
        }
    }
    /**
     *
     * @param candidateIndex number of candidate
     */
    private void showCandidate(int candidateIndex){
        // Turns one stored entry into the current selection: its type and cell are loaded and the
        // pointer jumps to that cell, ready for placeLine.
        moveType = candidateTypes[candidateIndex];
        cellX = candidateCellXs[candidateIndex];
        cellY = candidateCellYs[candidateIndex];
        pointerX = cellX *cellSize;
        pointerY = cellY *cellSize;
        // Only the hint line of the entry's direction is moved, to the upper end of the run (the
        // left end for horizontal), where paint starts drawing it. Types 1, 6, 11 and 16 start at
        // the new point itself and each next type starts one cell further back along the run.
        // Example: type 5 at column 9 with cellSize 11 puts pointerX at 99 and hintX1 at 99 - 44 =
        // 55, column 5, and paint draws to 99.
        if (moveType == 1){
            hintX1 = pointerX;
            hintY1 = pointerY;
        }else{
            if (moveType == 2){
                hintX1 = pointerX -cellSize;
                hintY1 = pointerY;
            }else{
                if (moveType == 3){
                    hintX1 = pointerX -doubleCellSize;
                    hintY1 = pointerY;
                }else{
                    if (moveType == 4){
                        hintX1 = pointerX -tripleCellSize;
                        hintY1 = pointerY;
                    }else{
                        if (moveType == 5){
                            hintX1 = pointerX -quadCellSize;
                            hintY1 = pointerY;
                        }else{
                            // Vertical runs start at their top, so the start moves up one cell per
                            // type after 6: type 8 at row 7 starts at row 5.
                            if (moveType == 6){
                                hintX2 = pointerX;
                                hintY2 = pointerY;
                            }else{
                                if (moveType == 7){
                                    hintX2 = pointerX;
                                    hintY2 = pointerY -cellSize;
                                }else{
                                    if (moveType == 8){
                                        hintX2 = pointerX;
                                        hintY2 = pointerY -doubleCellSize;
                                    }else{
                                        if (moveType == 9){
                                            hintX2 = pointerX;
                                            hintY2 = pointerY -tripleCellSize;
                                        }else{
                                            if (moveType == 10){
                                                hintX2 = pointerX;
                                                hintY2 = pointerY -quadCellSize;
                                            }else{
                                                // Down-right runs start at their top-left end,
                                                // moving back diagonally one cell per type after 11.
                                                if (moveType == 11){
                                                    hintX3 = pointerX;
                                                    hintY3 = pointerY;
                                                }else{
                                                    if (moveType == 12){
                                                        hintX3 = pointerX -cellSize;
                                                        hintY3 = pointerY -cellSize;
                                                    }else{
                                                        if (moveType == 13){
                                                            hintX3 = pointerX -doubleCellSize;
                                                            hintY3 = pointerY -doubleCellSize;
                                                        }else{
                                                            if (moveType == 14){
                                                                hintX3 = pointerX -tripleCellSize;
                                                                hintY3 = pointerY -tripleCellSize;
                                                            }else{
                                                                if (moveType == 15){
                                                                    hintX3 = pointerX -quadCellSize;
                                                                    hintY3 = pointerY -quadCellSize;
                                                                }else{
                                                                    // Down-left runs start at their upper-right end, so
                                                                    // from type 17 on the start lies right of and above
                                                                    // the new point: type 18 at column 7, row 6 starts
                                                                    // at column 9, row 4.
                                                                    if (moveType == 16){
                                                                        hintX4 = pointerX;
                                                                        hintY4 = pointerY;
                                                                    }else{
                                                                        if (moveType == 17){
                                                                            hintX4 = pointerX +cellSize;
                                                                            hintY4 = pointerY -cellSize;
                                                                        }else{
                                                                            if (moveType == 18){
                                                                                hintX4 = pointerX +doubleCellSize;
                                                                                hintY4 = pointerY -doubleCellSize;
                                                                            }else{
                                                                                if (moveType == 19){
                                                                                    hintX4 = pointerX +tripleCellSize;
                                                                                    hintY4 = pointerY -tripleCellSize;
                                                                                }else{
                                                                                    if (moveType == 20){
                                                                                        hintX4 = pointerX +quadCellSize;
                                                                                        hintY4 = pointerY -quadCellSize;
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
    /**
     *
     * Move
     */
    private void placeLine(){
        // The line is committed at the pointer cell. Every path that sets moveType also puts the
        // pointer on that cell, and pointer moves clear a selection, except the marker loop in
        // paint, which leaves moveType set while putting the pointer back elsewhere; the
        // hintsVisible test covers that case.
        cellX = pointerX/cellSize;
        cellY = pointerY/cellSize;
        if (moveType == 0){
            return;
        }
        // With markers on, the stray selection is dropped and nothing is placed.
        if (hintsVisible){
            clearMove();
            return;                
        }
        // score is raised before recording, so the first line is stored at index 1; score is both
        // the line count and the index of the newest history entry.
        score++;
        // Save moves
        moveTypes[score] = moveType;
        moveCellXs[score] = (byte)cellX;
        moveCellYs[score] = (byte)cellY;
        if (bestScore<score){
            bestScore = score;
        }
        // Each type adds the new point and flags the same four segments its scan found free, then
        // clears the selection. Example: type 5 at column 9, row 7 sets points[9][7] and
        // horizontalLines[5..8][7], recorded as moveTypes[1] = 5 with cell (9,7).
        if (moveType == 1){
            points[cellX][cellY] = 1;
            horizontalLines[cellX]  [cellY] = 1;
            horizontalLines[cellX+1][cellY] = 1;
            horizontalLines[cellX+2][cellY] = 1;
            horizontalLines[cellX+3][cellY] = 1;
            clearMove();
            return;
        }
        if (moveType == 2){
            points[cellX][cellY] = 1;
            horizontalLines[cellX-1][cellY] = 1;
            horizontalLines[cellX]  [cellY] = 1;
            horizontalLines[cellX+1][cellY] = 1;
            horizontalLines[cellX+2][cellY] = 1;
            clearMove();
            return;
        }
        if (moveType == 3){
            points[cellX][cellY] = 1;
            horizontalLines[cellX-2][cellY] = 1;
            horizontalLines[cellX-1][cellY] = 1;
            horizontalLines[cellX]  [cellY] = 1;
            horizontalLines[cellX+1][cellY] = 1;
            clearMove();
            return;
        }
        if (moveType == 4){
            points[cellX][cellY] = 1;
            horizontalLines[cellX-3][cellY] = 1;
            horizontalLines[cellX-2][cellY] = 1;
            horizontalLines[cellX-1][cellY] = 1;
            horizontalLines[cellX]  [cellY] = 1;
            clearMove();
            return;
        }
        if (moveType == 5){
            points[cellX][cellY] = 1;
            horizontalLines[cellX-4][cellY] = 1;
            horizontalLines[cellX-3][cellY] = 1;
            horizontalLines[cellX-2][cellY] = 1;
            horizontalLines[cellX-1][cellY] = 1;
            clearMove();
            return;
        }
        // Vertical types flag verticalLines at the upper cell of each of the four pairs.
        if (moveType == 6){
            points[cellX][cellY] = 1;
            verticalLines[cellX][cellY]   = 1;
            verticalLines[cellX][cellY+1] = 1;
            verticalLines[cellX][cellY+2] = 1;
            verticalLines[cellX][cellY+3] = 1;
            clearMove();
            return;
        }
        if (moveType == 7){
            points[cellX][cellY] = 1;
            verticalLines[cellX][cellY-1] = 1;
            verticalLines[cellX][cellY]   = 1;
            verticalLines[cellX][cellY+1] = 1;
            verticalLines[cellX][cellY+2] = 1;
            clearMove();
            return;
        }
        if (moveType == 8){
            points[cellX][cellY] = 1;
            verticalLines[cellX][cellY-2] = 1;
            verticalLines[cellX][cellY-1] = 1;
            verticalLines[cellX][cellY]   = 1;
            verticalLines[cellX][cellY+1] = 1;
            clearMove();
            return;
        }
        if (moveType == 9){
            points[cellX][cellY] = 1;
            verticalLines[cellX][cellY-3] = 1;
            verticalLines[cellX][cellY-2] = 1;
            verticalLines[cellX][cellY-1] = 1;
            verticalLines[cellX][cellY]   = 1;
            clearMove();
            return;
        }
        if (moveType == 10){
            points[cellX][cellY] = 1;
            verticalLines[cellX][cellY-4] = 1;
            verticalLines[cellX][cellY-3] = 1;
            verticalLines[cellX][cellY-2] = 1;
            verticalLines[cellX][cellY-1] = 1;
            clearMove();
            return;
        }
        // Down-right types flag diagonalLines at the upper-left cell of each pair.
        if (moveType == 11){
            points[cellX][cellY] = 1;
            diagonalLines[cellX][cellY]     = 1;
            diagonalLines[cellX+1][cellY+1] = 1;
            diagonalLines[cellX+2][cellY+2] = 1;
            diagonalLines[cellX+3][cellY+3] = 1;
            clearMove();
            return;
        }
        if (moveType == 12){
            points[cellX][cellY] = 1;
            diagonalLines[cellX-1][cellY-1] = 1;
            diagonalLines[cellX]  [cellY]   = 1;
            diagonalLines[cellX+1][cellY+1] = 1;
            diagonalLines[cellX+2][cellY+2] = 1;
            clearMove();
            return;
        }
        if (moveType == 13){
            points[cellX][cellY] = 1;
            diagonalLines[cellX-2][cellY-2] = 1;
            diagonalLines[cellX-1][cellY-1] = 1;
            diagonalLines[cellX]  [cellY]   = 1;
            diagonalLines[cellX+1][cellY+1] = 1;
            clearMove();
            return;
        }
        if (moveType == 14){
            points[cellX][cellY] = 1;
            diagonalLines[cellX-3][cellY-3] = 1;
            diagonalLines[cellX-2][cellY-2] = 1;
            diagonalLines[cellX-1][cellY-1] = 1;
            diagonalLines[cellX]  [cellY]   = 1;
            clearMove();
            return;
        }
        if (moveType == 15){
            points[cellX][cellY] = 1;
            diagonalLines[cellX-4][cellY-4] = 1;
            diagonalLines[cellX-3][cellY-3] = 1;
            diagonalLines[cellX-2][cellY-2] = 1;
            diagonalLines[cellX-1][cellY-1] = 1;
            clearMove();
            return;
        }
        // Down-left types flag antiDiagonalLines at the upper-right cell of each pair, so type 16
        // flags (x,y) through (x-3,y+3).
        if (moveType == 16){
            points[cellX][cellY] = 1;
            antiDiagonalLines[cellX][cellY]     = 1;
            antiDiagonalLines[cellX-1][cellY+1] = 1;
            antiDiagonalLines[cellX-2][cellY+2] = 1;
            antiDiagonalLines[cellX-3][cellY+3] = 1;
            clearMove();
            return;
        }
        if (moveType == 17){
            points[cellX][cellY] = 1;
            antiDiagonalLines[cellX+1][cellY-1] = 1;
            antiDiagonalLines[cellX]  [cellY]   = 1;
            antiDiagonalLines[cellX-1][cellY+1] = 1;
            antiDiagonalLines[cellX-2][cellY+2] = 1;
            clearMove();
            return;
        }
        if (moveType == 18){
            points[cellX][cellY] = 1;
            antiDiagonalLines[cellX+2][cellY-2] = 1;
            antiDiagonalLines[cellX+1][cellY-1] = 1;
            antiDiagonalLines[cellX]  [cellY]   = 1;
            antiDiagonalLines[cellX-1][cellY+1] = 1;
            clearMove();
            return;
        }
        if (moveType == 19){
            points[cellX][cellY] = 1;
            antiDiagonalLines[cellX+3][cellY-3] = 1;
            antiDiagonalLines[cellX+2][cellY-2] = 1;
            antiDiagonalLines[cellX+1][cellY-1] = 1;
            antiDiagonalLines[cellX]  [cellY]   = 1;
            clearMove();
            return;
        }
        if (moveType == 20){
            points[cellX][cellY] = 1;
            antiDiagonalLines[cellX+4][cellY-4] = 1;
            antiDiagonalLines[cellX+3][cellY-3] = 1;
            antiDiagonalLines[cellX+2][cellY-2] = 1;
            antiDiagonalLines[cellX+1][cellY-1] = 1;
            clearMove();
            return;
        }
    }
    /**
     *
     * Undo
     */
    private void undoMove(){
        // Nothing to undo at score 0, and a game marked won stays frozen.
        if (score == 0){
            return;
        }
        if (won == 1){
            return;
        }
        // The newest entry is read before score drops, so index score always names the line being
        // removed; afterwards score is the count of lines still on the board.
        clearMove();
        moveType = moveTypes[score];
        cellX = moveCellXs[score];
        cellY = moveCellYs[score];
        score--;
        // The pointer returns to the removed point's cell, and the hint line below is placed over
        // the removed run.
        pointerX = cellX * cellSize;
        pointerY = cellY * cellSize;
            // Each type clears the point and the four flags placeLine set for it. moveType is left
            // at the removed type with the pointer on its cell, so with markers off and outside
            // tutorial mode, pressing [3] or [9] straight away places the same line again.
            if (moveType == 1){
                points[cellX][cellY] = 0;
                horizontalLines[cellX]  [cellY] = 0;
                horizontalLines[cellX+1][cellY] = 0;
                horizontalLines[cellX+2][cellY] = 0;
                horizontalLines[cellX+3][cellY] = 0;
                hintX1 = pointerX;
                hintY1 = pointerY;
                return;
            }
            if (moveType == 2){
                points[cellX][cellY] = 0;
                horizontalLines[cellX-1][cellY] = 0;
                horizontalLines[cellX]  [cellY] = 0;
                horizontalLines[cellX+1][cellY] = 0;
                horizontalLines[cellX+2][cellY] = 0;
                hintX1 = pointerX - cellSize;
                hintY1 = pointerY;
                return;
            }
            if (moveType == 3){
                points[cellX][cellY] = 0;
                horizontalLines[cellX-2][cellY] = 0;
                horizontalLines[cellX-1][cellY] = 0;
                horizontalLines[cellX]  [cellY] = 0;
                horizontalLines[cellX+1][cellY] = 0;
                hintX1 = pointerX - doubleCellSize;
                hintY1 = pointerY;
                return;
            }
            if (moveType == 4){
                points[cellX][cellY] = 0;
                horizontalLines[cellX-3][cellY] = 0;
                horizontalLines[cellX-2][cellY] = 0;
                horizontalLines[cellX-1][cellY] = 0;
                horizontalLines[cellX]  [cellY] = 0;
                hintX1 = pointerX - tripleCellSize;
                hintY1 = pointerY;
                return;
            }
            if (moveType == 5){
                points[cellX][cellY] = 0;
                horizontalLines[cellX-4][cellY] = 0;
                horizontalLines[cellX-3][cellY] = 0;
                horizontalLines[cellX-2][cellY] = 0;
                horizontalLines[cellX-1][cellY] = 0;
                hintX1 = pointerX - quadCellSize;
                hintY1 = pointerY;
                return;
            }
            // Vertical types put the hint start at the top of the removed run.
            if (moveType == 6){
                points[cellX][cellY] = 0;
                verticalLines[cellX][cellY]   = 0;
                verticalLines[cellX][cellY+1] = 0;
                verticalLines[cellX][cellY+2] = 0;
                verticalLines[cellX][cellY+3] = 0;
                hintX2 = pointerX;
                hintY2 = pointerY;
                return;
            } 
            if (moveType == 7){
                points[cellX][cellY] = 0;
                verticalLines[cellX][cellY-1] = 0;
                verticalLines[cellX][cellY]   = 0;
                verticalLines[cellX][cellY+1] = 0;
                verticalLines[cellX][cellY+2] = 0;
                hintX2 = pointerX;
                hintY2 = pointerY - cellSize;
                return;
            }
            if (moveType == 8){
                points[cellX][cellY] = 0;
                verticalLines[cellX][cellY-2] = 0;
                verticalLines[cellX][cellY-1] = 0;
                verticalLines[cellX][cellY]   = 0;
                verticalLines[cellX][cellY+1] = 0;
                hintX2 = pointerX;
                hintY2 = pointerY - doubleCellSize;
                return;
            }
            if (moveType == 9){
                points[cellX][cellY] = 0;
                verticalLines[cellX][cellY-3] = 0;
                verticalLines[cellX][cellY-2] = 0;
                verticalLines[cellX][cellY-1] = 0;
                verticalLines[cellX][cellY]   = 0;
                hintX2 = pointerX;
                hintY2 = pointerY - tripleCellSize;
                return;
            }
            if (moveType == 10){
                points[cellX][cellY] = 0;
                verticalLines[cellX][cellY-4] = 0;
                verticalLines[cellX][cellY-3] = 0;
                verticalLines[cellX][cellY-2] = 0;
                verticalLines[cellX][cellY-1] = 0;
                hintX2 = pointerX;
                hintY2 = pointerY - quadCellSize;
                return;
            }
            // Down-right types put it at the upper-left end.
            if (moveType == 11){
                points[cellX][cellY] = 0;
                diagonalLines[cellX][cellY]     = 0;
                diagonalLines[cellX+1][cellY+1] = 0;
                diagonalLines[cellX+2][cellY+2] = 0;
                diagonalLines[cellX+3][cellY+3] = 0;
                hintX3 = pointerX;
                hintY3 = pointerY;
                return;
            }
            if (moveType == 12){
                points[cellX][cellY] = 0;
                diagonalLines[cellX-1][cellY-1] = 0;
                diagonalLines[cellX]  [cellY]   = 0;
                diagonalLines[cellX+1][cellY+1] = 0;
                diagonalLines[cellX+2][cellY+2] = 0;
                hintX3 = pointerX - cellSize;
                hintY3 = pointerY - cellSize;
                return;
            }
            if (moveType == 13){
                points[cellX][cellY] = 0;
                diagonalLines[cellX-2][cellY-2] = 0;
                diagonalLines[cellX-1][cellY-1] = 0;
                diagonalLines[cellX]  [cellY]   = 0;
                diagonalLines[cellX+1][cellY+1] = 0;
                hintX3 = pointerX - doubleCellSize;
                hintY3 = pointerY - doubleCellSize;
                return;
            }
            if (moveType == 14){
                points[cellX][cellY] = 0;
                diagonalLines[cellX-3][cellY-3] = 0;
                diagonalLines[cellX-2][cellY-2] = 0;
                diagonalLines[cellX-1][cellY-1] = 0;
                diagonalLines[cellX]  [cellY]   = 0;
                hintX3 = pointerX - tripleCellSize;
                hintY3 = pointerY - tripleCellSize;
                return;
            }
            if (moveType == 15){
                points[cellX][cellY] = 0;
                diagonalLines[cellX-4][cellY-4] = 0;
                diagonalLines[cellX-3][cellY-3] = 0;
                diagonalLines[cellX-2][cellY-2] = 0;
                diagonalLines[cellX-1][cellY-1] = 0;
                hintX3 = pointerX - quadCellSize;
                hintY3 = pointerY - quadCellSize;
                return;
            }
            // Down-left: the hint starts at the upper-right end of the removed run, right of and
            // above the removed point for types 17 to 20.
            if (moveType == 16){
                points[cellX][cellY] = 0;
                antiDiagonalLines[cellX][cellY]     = 0;
                antiDiagonalLines[cellX-1][cellY+1] = 0;
                antiDiagonalLines[cellX-2][cellY+2] = 0;
                antiDiagonalLines[cellX-3][cellY+3] = 0;
                hintX4 = pointerX;
                hintY4 = pointerY;
                return;
            }
            if (moveType == 17){
                points[cellX][cellY] = 0;
                antiDiagonalLines[cellX+1][cellY-1] = 0;
                antiDiagonalLines[cellX]  [cellY]   = 0;
                antiDiagonalLines[cellX-1][cellY+1] = 0;
                antiDiagonalLines[cellX-2][cellY+2] = 0;
                hintX4 = pointerX + cellSize;
                hintY4 = pointerY - cellSize;
                return;
            }
            if (moveType == 18){
                points[cellX][cellY] = 0;
                antiDiagonalLines[cellX+2][cellY-2] = 0;
                antiDiagonalLines[cellX+1][cellY-1] = 0;
                antiDiagonalLines[cellX]  [cellY]   = 0;
                antiDiagonalLines[cellX-1][cellY+1] = 0;
                hintX4 = pointerX + doubleCellSize;
                hintY4 = pointerY - doubleCellSize;
                return;
            }
            if (moveType == 19){
                points[cellX][cellY] = 0;
                antiDiagonalLines[cellX+3][cellY-3] = 0;
                antiDiagonalLines[cellX+2][cellY-2] = 0;
                antiDiagonalLines[cellX+1][cellY-1] = 0;
                antiDiagonalLines[cellX]  [cellY]   = 0;
                hintX4 = pointerX + tripleCellSize;
                hintY4 = pointerY - tripleCellSize;
                return;
            }
            if (moveType == 20){
                points[cellX][cellY] = 0;
                antiDiagonalLines[cellX+4][cellY-4] = 0;
                antiDiagonalLines[cellX+3][cellY-3] = 0;
                antiDiagonalLines[cellX+2][cellY-2] = 0;
                antiDiagonalLines[cellX+1][cellY-1] = 0;
                hintX4 = pointerX + quadCellSize;
                hintY4 = pointerY - quadCellSize;
                return;
            }
    }
    /**
     *
     * Tutorial parameters
     */
    public int tutorialStep = 0;
    /**
     * tutorialStep 0 means normal play; any other value picks a dialog or exercise in paint.
     * tutorialWaiting is true while an exercise waits for its goal, and then FIRE or 5 rewind to
     * its instructions; while it is false they only set it.
     */
    public boolean tutorialWaiting = false;

    /**
     * Handles game actions and number keys
     */
    public final void keyPressed(int keyCode){
        // Game actions are tried first, so a number key that the device reports as a direction or
        // FIRE is handled there; all other keys fall through to the key code switch. Every press,
        // including keys not listed, ends in a full-screen repaint.
        switch (getGameAction(keyCode)) {
            case Canvas.UP:
                // Any pointer move ends hint stepping, so the next # or key 1 press scans afresh,
                // and the status bar returns to the score.
                foundIndex = 0;
                hintIndex = 0;
                hintState = 0;
                if (pointerY > 0) {
                    pointerY -= cellSize;
                    // With nothing selected the repaint may take the partial path; a selected line
                    // is dropped instead, which keeps pointerShown 0 and forces a full redraw that
                    // also removes its red hint line.
                    if (moveType == 0){
                        pointerShown=1;
                    }else{
                        clearMove();
                    }
                }
                break;
            case Canvas.LEFT:
                foundIndex = 0;
                hintIndex = 0;
                hintState = 0;
                if (pointerX > 0) {
                    pointerX -= cellSize;
                    if (moveType == 0){
                        pointerShown=1;
                    }else{
                        clearMove();
                    }
                }
                break;
            case Canvas.RIGHT:
                foundIndex = 0;
                hintIndex = 0;
                hintState = 0;
                // Column limit: the pointer stops at column 19, pointerX equal to boardPixels -
                // cellSize.
                if (pointerX < boardPixels - cellSize) {
                    pointerX += cellSize;
                    if (moveType == 0){
                        pointerShown=1;
                    }else{
                        clearMove();
                    }
                }
                break;
            case Canvas.DOWN:
                foundIndex = 0;
                hintIndex = 0;
                hintState = 0;
                // Row limit is one row tighter than for columns: the pointer stops at row 18, the
                // last row the board-wide scans try.
                if (pointerY < boardPixels-cellSize-cellSize) {
                    pointerY += cellSize;
                    if (moveType == 0){
                        pointerShown=1;
                    }else{
                        clearMove();
                    }
                }
                break;
         case Canvas.FIRE: // 8
             // During an exercise FIRE rewinds to its instructions: 5 to 2, 11 to 8, 15 to 14, 23
             // to 20, and the English steps likewise 30 higher. Otherwise it only sets
             // tutorialWaiting.
             if(tutorialWaiting){
               if (tutorialStep ==   5) tutorialStep = 2;
               if (tutorialStep ==  11) tutorialStep = 8;
               if (tutorialStep ==  15) tutorialStep = 14;
               if (tutorialStep ==  23) tutorialStep = 20;
               if (tutorialStep ==  35) tutorialStep = 32;
               if (tutorialStep ==  41) tutorialStep = 38;
               if (tutorialStep ==  45) tutorialStep = 44;
               if (tutorialStep ==  53) tutorialStep = 50;
             }else{
                 tutorialWaiting=true;
                }
             // With markers shown, FIRE drops the selection left by the marker loop in paint and
             // makes the next repaint a full one; the markers themselves stay on.
             if (hintsVisible){
                    clearMove();
                    pointerShown=0;
             }
             break;
            default:
        switch (keyCode){

                case Canvas.KEY_NUM1: // Find move in pointer location
                    // hintIndex is cleared because the pointer scan overwrites the shared
                    // candidate list, so the # list has to be rebuilt afterwards.
                    hintIndex = 0;
                    findLinesAtPointer();
                    break;
                 // Keys 2, 4, 6 and 8 move the pointer exactly as the UP, LEFT, RIGHT and DOWN
                 // actions do, with the same limits.
                 case Canvas.KEY_NUM2:
                    hintIndex = 0;
                    foundIndex = 0;
                    hintState = 0;
                    if (pointerY > 0) {
                        pointerY -= cellSize;
                        if (moveType == 0){
                        pointerShown=1;
                        }else{
                            clearMove();
                        }
                    }
                    break;
                case Canvas.KEY_NUM4:
                    hintIndex = 0;
                    foundIndex = 0;
                    hintState = 0;
                    if (pointerX > 0) {
                        pointerX -= cellSize;
                        if (moveType == 0){
                            pointerShown=1;
                        }else{
                            clearMove();
                        }
                    }
                    break;
                case Canvas.KEY_NUM5:
                    // Key 5 repeats the FIRE handling.
                    if(tutorialWaiting){
                      if (tutorialStep ==   5) tutorialStep = 2;
                      if (tutorialStep ==  11) tutorialStep = 8;
                      if (tutorialStep ==  15) tutorialStep = 14;
                      if (tutorialStep ==  23) tutorialStep = 20;
                      if (tutorialStep ==  35) tutorialStep = 32;
                      if (tutorialStep ==  41) tutorialStep = 38;
                      if (tutorialStep ==  45) tutorialStep = 44;
                      if (tutorialStep ==  53) tutorialStep = 50;
                    }else{
                        tutorialWaiting=true;
                       }
                    if (hintsVisible){
                        clearMove();
                        pointerShown=0;
                    }
                    break;
                case Canvas.KEY_NUM6:
                    hintIndex = 0;
                    foundIndex = 0;
                    hintState = 0;
                    if (pointerX < boardPixels - cellSize) {
                        pointerX += cellSize;
                        if (moveType == 0){
                        pointerShown=1;
                        }else{
                            clearMove();
                        }
                    }
                    break;
                case Canvas.KEY_NUM8:
                    hintIndex = 0;
                    foundIndex = 0;
                    hintState = 0;
                    if (pointerY < boardPixels-cellSize-cellSize) {
                        pointerY += cellSize;
                        if (moveType == 0){
                            pointerShown=1;
                        }else{
                            clearMove();
                        }
                    }
                    break;
                // Keys 9 and 3 both commit the selected line. In tutorial mode only the two taught
                // lines may be placed: type 5 at column 9, row 7 as the first line, and type 18 at
                // column 7, row 6 as the second.
                case Canvas.KEY_NUM9:
                    hintIndex = 0;
                    foundIndex = 0;
                    hintState = 0;
                    // tutorialStep 0 is normal play, where any selected line may be placed.
                    if (tutorialStep == 0){
                        placeLine();
                    }else{
                        // The score test fixes the order: the first taught line needs score 0 and
                        // the second score 1.
                        if (pointerX/cellSize == 9 && pointerY/cellSize == 7 && moveType == 5 && score == 0){
                                placeLine();
                        }else{
                            if (pointerX/cellSize == 7 && pointerY/cellSize == 6 && moveType == 18&& score == 1){
                                placeLine();
                                }else{
                                // Any other attempt during an exercise jumps to the rejection step
                                // just before its instructions, which shows the warning and then
                                // repeats them: 5 to 1, 15 to 13, and so on.
                                if (tutorialStep ==   5) tutorialStep =  1;
                                if (tutorialStep ==  11) tutorialStep =  7;
                                if (tutorialStep ==  15) tutorialStep = 13;
                                if (tutorialStep ==  23) tutorialStep = 19;
                                if (tutorialStep ==  35) tutorialStep = 31;
                                if (tutorialStep ==  41) tutorialStep = 37;
                                if (tutorialStep ==  45) tutorialStep = 43;
                                if (tutorialStep ==  53) tutorialStep = 49;
                                }
                            }
                       }
                    break;
                case Canvas.KEY_STAR: // undo
                    hintIndex = 0;
                    foundIndex = 0;
                    hintState = 0;
                    // undoReady makes one press undo one line; keyReleased re-arms it.
                    if (undoReady){
                        undoMove();
                        undoReady = false;
                    }
                    break;
                case Canvas.KEY_POUND: // next possible move on the board
                    // hintIndex is kept so repeated # presses step through the board list;
                    // foundIndex is cleared so a later key 1 press scans afresh.
                    foundIndex = 0;
                    findLines();
                    break;
                // Key 3 behaves exactly like key 9.
                case Canvas.KEY_NUM3:
                    hintIndex = 0;
                    foundIndex = 0;
                    hintState = 0;
                    if (tutorialStep == 0){
                        placeLine();
                    }else{
                        if (pointerX/cellSize == 9 && pointerY/cellSize == 7 && moveType == 5 && score == 0){
                            placeLine();
                            }else{
                                if (pointerX/cellSize == 7 && pointerY/cellSize == 6 && moveType == 18&& score == 1){
                                    placeLine();
                                }else{
                                    if (tutorialStep ==   5) tutorialStep =  1;
                                    if (tutorialStep ==  11) tutorialStep =  7;
                                    if (tutorialStep ==  15) tutorialStep = 13;
                                    if (tutorialStep ==  23) tutorialStep = 19;
                                    if (tutorialStep ==  35) tutorialStep = 31;
                                    if (tutorialStep ==  41) tutorialStep = 37;
                                    if (tutorialStep ==  45) tutorialStep = 43;
                                    if (tutorialStep ==  53) tutorialStep = 49;
                                    }
                                }
                           }
                    break;
                case Canvas.KEY_NUM7: // toggle markers of all possible moves
                    // Turning markers off clears the selection they left behind and redraws the
                    // whole board.
                    if (hintsVisible){
                        clearMove();
                        hintsVisible = false;        
                        pointerShown=0;                       
                    }else{
                        // Turning them on runs a full scan into the candidate list without
                        // selecting anything; the pointer is saved and restored because
                        // scanAllLines moves it across the board, and hintIndex is cleared first
                        // because the scan appends after it.
                        savedPointerX=pointerX;
                        savedPointerY=pointerY;
                        hintsVisible = true;
                        foundIndex = 0;
                        hintIndex = 0;
                        scanAllLines();
                        pointerX=savedPointerX;
                        pointerY=savedPointerY;
                        pointerShown=0;                       
                    }
                    break;
                default:
                break;
            }
        }
        // paint decides from pointerShown and tutorialStep whether it redraws the whole board or
        // only patches the old pointer.
        repaint(0, 0, screenWidth, screenHeight);
    }

    /*
     * Releasing [*] allows the next undo
     */
    public final void keyReleased(int keyCode){
        // Only [*] matters on release: it re-arms undo.
        switch (keyCode){
            case Canvas.KEY_STAR:
                undoReady = true;
                break;
        }
    }
    /*
     * Repeated keys act as presses
     */
    public final void keyRepeated(int keyCode){
        // Held keys repeat pointer moves and hint steps; [*] still undoes only once, since
        // undoReady returns only on release.
        if (hasRepeatEvents()){
            keyPressed(keyCode);
        }
    }
}
