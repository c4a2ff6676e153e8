/*
 * Shows the image files of one folder as a grid of thumbnails inside a scroll pane, and runs the
 * file actions on them: selection, rename, delete, copy, cut and paste through the system
 * clipboard, print, wallpaper, drag and a timed slide show. showImagesInFolder starts an
 * ImageLoader thread. The thread lists the filtered and sorted files, gets each thumbnail image
 * from ThumbnailDataBase, wires the shared listeners to each Thumbnail, and adds them to the inner
 * panel. Every action works on the shared thumb array, whose index is a thumb's tag, on
 * thumbnailTag (the focused thumb) and on selectedTags (ctrl-selected thumbs). The String
 * constructor must run first, and setShowImage must come before Enter, double-click or slide show,
 * because those paths use show directly.
 */
package imagebrowser1;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DragSourceEvent;
import java.awt.dnd.DragSourceListener;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.image.BufferedImage;
import java.awt.print.Book;
import java.awt.print.PrinterJob;
import java.io.File;
import java.io.IOException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.TreeSet;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;

/**
 * The viewport holds panel, and panel's grid cells are the thumbnails. The no-argument constructor
 * leaves panel, file, filter and the popup menu null, so loading and the file actions need the
 * String constructor.
 */
public class FilesPanel extends JScrollPane {
    /**
     * Container laid out as a grid by the loader; the thumbnails are added to it and removed from
     * it one by one.
     */
    private JPanel panel;
    /**
     * Folder being shown; paste copies into it, and the loader lists it.
     */
    public File file = null;
    /**
     * Built from every ImageIO reader format name; while it is null, getFilesInFolder returns null
     * and the loader reports no images.
     */
    private ImageFileFilter filter = null;
    /**
     * Slot i holds the thumb whose tag is i. Slots become null after a delete and are not
     * compacted, so tags of the other thumbs stay valid.
     */
    private Thumbnail[] thumb = null;
    /**
     * Integer tags of the thumbs picked with ctrl-click. A selected thumb gets selectedBorder,
     * while the current thumb is marked by selectedThumbColor instead.
     */
    private Set selectedTags = new HashSet(); // thumbs could have been selected
    /**
     * When set, this shows the icon of each thumb that gains focus.
     */
    private Thumbnail2 preview = null;
    
    /**
     * Used both to size each thumb and to compute the grid's pixel size in the loader.
     */
    private Dimension thumbnailDimension = new Dimension(150,150); //size of a thumbnail
    /**
     * Gap between grid cells, also added to each cell's size in the loader.
     */
    private Dimension thumbspace = new Dimension(10,10);  // size space between thumbnails
    private ShowImage show = null;         // object to display the image
    /**
     * Status label for loader messages; each write is skipped while it is null.
     */
    private JLabel info = null;
    /**
     * Index of the focused thumb, or -1 when none. FocusEventHandler sets it; a successful delete
     * and a reload reset it to -1.
     */
    public int thumbnailTag=-1;
    
    /**
     * Background of the current thumb; replaced by the property value when one is set.
     */
    public Color selectedThumbColor = Color.orange;
    /**
     * Background of every other thumb; replaced by the property value when one is set.
     */
    public Color normalThumbColor  = Color.darkGray;
    public Color backColor = null;

    /**
     * Border of selected thumbs; removeSelected and removeAllSelected put normalBorder back.
     */
    public Border selectedBorder = BorderFactory.createLineBorder(Color.GREEN, 10);
    public Border normalBorder = BorderFactory.createLineBorder(Color.white, 2);

    /**
     * Owns the drag recognizer that the loader creates for every thumb.
     */
    DragSource source;       // The object that manages the drags
    /**
     * One shared object, so each drag carries the selection as it stands when the drag starts.
     */
    TextTransfer transferable = new TextTransfer();
    DragSourceHandler sourceHandler = new DragSourceHandler(); //The Drag'N'Drop handler
    /**
     * Absolute path strings. copy fills it, and pasteFromClipboard replaces it with the lines read
     * from the system clipboard.
     */
    private Set clipboardContent = new HashSet();
    /**
     * Set only by cut. Paste reads it to delete each original after a successful copy; paste
     * clears it at the end.
     */
    private boolean cutAction = false;
    private Toolkit toolkit = Toolkit.getDefaultToolkit();
    
    MouseListener popupListener;
    JPopupMenu popup;
    ImageLoader loader = null;

    int deletedTag = -1;
    /**
     * Column count of the last load, reused when paste reloads the folder.
     */
    int ncols = 0;
    
    /**
     * Each handler instance here is shared by every thumb, and the loader adds it to each new
     * thumb.
     */
    MouseHandlerThumbnail ah = new MouseHandlerThumbnail(this);
    FocusEventHandler focus = new FocusEventHandler();
    MouseHandler mh = new MouseHandler(this);
    KeyHandler kh = new KeyHandler(this);
    /**
     * False while an ImageLoader runs. showImagesInFolder ignores calls until the loader sets it
     * back.
     */
    boolean loaderIdle = true;
    /**
     * When set, this shows the file name of the focused thumb.
     */
    JLabel imagelbl=null;

    /**
     * Only the drag source is made here; panel stays null, so loading or setting colors on the
     * panel does nothing useful until the other constructor has been used.
     */
    public FilesPanel() {
        source = new DragSource();
    }

    /**
     * The popup menu is built here, so popupListener already exists when setShowImage passes it on
     * and when the loader attaches it to each thumb.
     */
    public FilesPanel(String pathFolder){
        super();
        source = new DragSource();
        panel = new JPanel();
        toolkit=Toolkit.getDefaultToolkit();
        getViewport().add(panel);
        setSize(100,100);
        // Property colors override the defaults before any thumbnail exists.
        getColors();
        createPopupMenu();
        panel.setVisible(true);
        file = new File(pathFolder);
        panel.setBackground(Color.black);
        panel.addMouseListener(mh);
        Border border=BorderFactory.createEtchedBorder(EtchedBorder.LOWERED);
        panel.setBorder(border);
        // The filter must exist before showImagesInFolder, or the loader finds no files.
        setFilterImages();
    }

    /**
     * For each property, a null value keeps the current color, so the orange and dark gray
     * defaults stay when nothing is configured.
     */
    private void getColors(){
        Color aux=null;
        System.out.println("files panel getColors()");
        aux = ProgramProperties.getSelectedThumbnailColor();
        if(aux != null){
            System.out.println("selectedThumColor: " + aux);
            selectedThumbColor = aux;
        }
        aux = ProgramProperties.getThumbnailColor();
        if(aux != null) {
            System.out.println("normalThumbColor: " + aux);
            normalThumbColor = aux;
        }
    }
    
    /**
     * Out-of-range tags are ignored. thumb must already be loaded, because its length is read.
     */
    public void setCurrentThumb(int t){
        if((t>=0) && (t<thumb.length))  thumbnailTag=t;
    }

    /**
     * Reapplies colors from the properties: every thumb gets the normal color, then only the
     * current thumb is repainted in the selected color.
     */
    public void setColors(){
        backColor = ProgramProperties.getBackgroundColor();
        getColors();
        setBackground(backColor);
        if(thumb==null) return;
        int l = thumb.length;
        for(int i=0; i<l; i++){ // reset all thumbs to the normal color
            if(thumb[i]!=null)       thumb[i].setBackground(normalThumbColor);
        }
        if(thumbnailTag >= 0) {
            thumb[thumbnailTag].setBackground(selectedThumbColor);
        }
    }

    /**
     * A null color is ignored, so backColor keeps its previous value. The panel is colored only
     * once it exists, because the no-argument constructor never creates it.
     */
    public void setBackground(Color c){
        if(c==null) return;
        if(panel != null)   panel.setBackground(c);
        super.setBackground(c);
        backColor=c;
    }

    public void setInfo(JLabel l) {
        info = l;
    }
    
    public void setPreview(Thumbnail2 p){
        preview=p;
    }

    /* Showing now a image
     * As allways, parent objects should be created,
     * and then their information set up by calling the set functions
     */
    public void setShowImage(ShowImage s) {
        // The viewer gets the same popup menu as the thumbs, and a link back to this panel.
        show = s;
        show.setPopuplistener(popupListener);
        show.setFilesPanel(this);
    }
    
    public void setFolder(String foldername) {
        // Only the folder changes; the grid is rebuilt by showImagesInFolder.
        file = new File(foldername);
    }

    public File getFolder() {
        return file;
    }

    public void setFilterImages() {
        // Every format ImageIO can read is accepted, so the set depends on the installed readers.
        String exts[] = ImageIO.getReaderFormatNames();
        filter = new ImageFileFilter(exts);
    }
    
    //---------------------------------------------------------
    // Sorting, using a TreeSet
    //---------------------------------------------------------
    public static File[] sortFiles(File[] files){
        TreeSet sorted = new TreeSet();

        int l = files.length;
        for(int i=0; i<l; i++) sorted.add(files[i]);
        Iterator it = sorted.iterator();
        
        int i=0;
        while(it.hasNext()) files[i++] = (File) it.next();
        return files;
    }
    
    /**
     * Returns null when there is no filter or when listFiles returns null, as it does for a path
     * that is not a readable directory; the loader treats both as an empty folder.
     */
    private File[] getFilesInFolder() {
        if(filter == null) return null;
        File[] files = file.listFiles(filter);
        if(files==null)  return files;

        files = sortFiles(files);
        return files;
    }

    /**
     * Resizes only the existing thumbs; empty slots are skipped.
     */
    public void setThumbnailSize(Dimension d){
        if(thumb==null) return;

        for(int i=0; i<thumb.length; i++)
            if(thumb[i]!= null) thumb[i].setSize(d);
    }

    /**
     * Returns at once while the loader runs on its own thread. The loader later replaces thumb and
     * calls show.setThumbnails again with the new array.
     */
    public void showImagesInFolder(int  cols){
        System.out.println("showImagesInFolder loaderIdle: " + loaderIdle);
        if(!loaderIdle) return;
        // Taken here, before the loader starts, so a second request made meanwhile is dropped.
        loaderIdle = false;

        // Borders are left as they are because the loader throws the old thumbs away.
        removeAllSelected(false);
        ncols = cols;
        // The loader puts the default cursor back on every exit path.
        setCursor(new Cursor(Cursor.WAIT_CURSOR));
        loader = new ImageLoader(this, cols);
        loader.start();

        // Passes whatever array is current at this moment, usually the previous folder's.
        if(show != null) show.setThumbnails(thumb);
    }

    /**
     * Opens a modal dialog on the selected thumbs in ascending tag order, which is grid order. For
     * example, a selection {9, 2, 5} is passed as thumb[2], thumb[5], thumb[9].
     */
    private void batchRename(){
        BatchRenameDialog brd = new BatchRenameDialog(null, "Batch rename", true);
        //Sort the result in the Tree
        TreeSet sorted = new TreeSet(selectedTags);
        Thumbnail[] t = new Thumbnail[selectedTags.size()];
        int l = t.length;
        Iterator it = sorted.iterator();
        for(int i=0; i<l; i++) {
            Integer in = (Integer) it.next();
            t[i] = thumb[in.intValue()];
        }
        brd.setThumbsToRename(t);
        brd.setFilesPanel(this);
        brd.setSize(600,400);
        brd.show();
    }
    
    /**
     * Batch rename needs at least two selected thumbs. With zero or one, the current thumb is
     * renamed, even when the single selected tag is a different thumb.
     */
    void rename() {
        if(selectedTags.size()>1){
            batchRename();
            return;
        }
        rename(thumbnailTag);
    }

    /**
     * Negative tags and empty slots are ignored; the Thumbnail does the rename with the viewer.
     */
    private void rename(int tag) {
        if(tag<0) return;
        if(thumb[tag]!=null) thumb[tag].rename(show);
    }

    /**
     * With no multi-selection, only the current thumb is deleted. Otherwise each selected tag is
     * deleted with its own confirmation, and leaves the selection once deleted; true is returned
     * whatever the results.
     */
    boolean delete() {
        System.out.println("Delete action:");
        if(selectedTags.isEmpty()){
            return delete(thumbnailTag, true);
        }
        Iterator i=selectedTags.iterator();
        while(i.hasNext()) {
            Integer in = (Integer) i.next();
            int tag=in.intValue();
            System.out.println("tag to delete: " + tag);
            // Removing through the iterator keeps the iteration valid; thumbs whose delete fails
            // or is declined stay selected.
            if(delete(tag, true)) i.remove();
        }
        return true;
    }

    /**
     * Returns false for a negative tag, an empty slot, or when the Thumbnail's own delete fails.
     * On success the component leaves the grid and its slot becomes null, and the current tag is
     * cleared.
     */
    private boolean delete(int tag, boolean ask) {
        if(tag < 0) return false;
        if(thumb[tag]== null) return false;
        if(thumb[tag].delete(show, ask)){
            System.out.println("delete ok");
            panel.remove(thumb[tag]);
            panel.repaint();
            thumb[tag] = null;

            thumbnailTag=-1;
            return true;
        }
        System.out.println("delete false returned");
        return false;
    }

    void showImageProperties() {
        // Uses the current thumb only, whatever is selected.
        showImageProperties(thumbnailTag);
    }

    private void showImageProperties(int tag) {
        if(tag<0) return;
        if(thumb[tag]!=null) thumb[tag].showImageProperties(show);
    }

    /**
     * Pass false when the thumbs are about to be discarded; pass true to restore normalBorder on
     * each selected thumb still present.
     */
    public void removeAllSelected(boolean updateBorder) {
        if(updateBorder) {
            Iterator i=selectedTags.iterator();
            while(i.hasNext()) {
                Integer in = (Integer) i.next();
                int tag=in.intValue();
                if(thumb[tag]!=null) thumb[tag].setBorder(normalBorder);
            }
        }
        selectedTags.clear();
    }

    public void setImageinfo(JLabel l) {
        imagelbl=l;
    }
     
    /**
     * Toggles a tag. The border is set first; if the tag was already in the set, removeSelected
     * takes it out and puts normalBorder back. Calling it twice with tag 3 selects and then
     * deselects thumb 3.
     */
    public void addSelected(int tag) {
        thumb[tag].setBorder(selectedBorder);
        if(! selectedTags.add(new Integer(tag))){ // already selected, then deselect
            System.out.println("removing " + tag);
            removeSelected(tag);
        }
        else{
            System.out.println("adding " + tag);
        }
    }

    public  boolean containsSelected(int tag){
        return selectedTags.contains(new Integer(tag));
    }
    
    /**
     * Returns whether the tag was present; only then is the border restored.
     */
    private boolean removeSelected(int tag){
        if(selectedTags.remove(new Integer(tag))) {
            if(thumb[tag]!=null) thumb[tag].setBorder(normalBorder);
            return true;
        }
        return false;
    }

    /**
     * addSelected toggles, so it is called only for the thumbs not selected yet.
     */
    public void selectAll(){
        if(thumb==null) return;
        int l = thumb.length;
        for(int i=0; i<l; i++)
            if(thumb[i]!=null && !containsSelected(i))  addSelected(i);
    }

    /**
     * On the thumbs: a double-click opens the viewer on that thumb, and ctrl-press toggles
     * selection. Any release without ctrl clears the whole selection, so a plain click drops a
     * ctrl-made selection.
     */
    static class MouseHandlerThumbnail extends MouseAdapter {
        private final FilesPanel filesPanel;

        MouseHandlerThumbnail(FilesPanel filesPanel) {
            this.filesPanel = filesPanel;
        }

        public void mousePressed(MouseEvent e) {
            Thumbnail t = (Thumbnail)e.getSource();
            // The double-click branch returns before the ctrl check, so a ctrl double-click does
            // not toggle selection.
            if(e.getClickCount()==2 && filesPanel.show!= null) {
                // The viewer gets the array only if it has none yet.
                if(filesPanel.show.getThumbnails() == null)
                    filesPanel.show.setThumbnails(filesPanel.thumb);
                filesPanel.show.showImage(t.tag);
                return;
            }
            if(e.isControlDown()) { //multiple selection
                filesPanel.addSelected(t.tag);
            }
        }

        public void mouseReleased(MouseEvent e) {
            if(!e.isControlDown() && !filesPanel.selectedTags.isEmpty()) {
                filesPanel.removeAllSelected(true);
            }
        }
    }

    /**
     * Listens on the panel behind the thumbs and only logs presses and releases.
     */
    static class MouseHandler extends MouseAdapter {
        private final FilesPanel filesPanel;

        MouseHandler(FilesPanel filesPanel) {
            this.filesPanel = filesPanel;
        }

        public void mouseClicked(MouseEvent e) {
        }
        public void mousePressed(MouseEvent e) {
            System.out.println("Mouse pressed " + e + "...");
        }
        public void mouseReleased(MouseEvent e) {
            System.out.println("...Mouse released " + e);
        }
    }
    //------------------------------------------------------------------
    //Copy and Paste actions, actually could be coping and paste files
    //from one folder to another
    //------------------------------------------------------------------
    /**
     * copy the selected Thumbs to the clipboard and an internal collection,
     * so they can be paste to a different folder
     */
    void copy() {
        System.out.println("copy action");
        // Each copy replaces the previous content and cancels any pending cut.
        clipboardContent.clear();
        cutAction = false;
        if(!selectedTags.isEmpty()) {
            Iterator it = selectedTags.iterator();
            while(it.hasNext()) {
                Integer in = (Integer) it.next();
                int tag = in.intValue();
                // Stores absolute paths, so paste can find the originals from any folder.
                String name = thumb[tag].getFile().getAbsolutePath();
                System.out.println(name);
                clipboardContent.add(name);
            }
        }
        else {
            // With nothing selected, the current thumb is selected and copy runs once more. The
            // inner call fills clipboardContent and publishes it, then this call publishes it
            // again. With no current thumb, an empty string is published.
            if(thumbnailTag >=  0) {
                System.out.println("solo uno selected: " + thumbnailTag);
                addSelected(thumbnailTag);
                copy();
            }
        }
        copyToClipboard();
    }

    /**
     * cutAction is set after copy, because copy resets it to false.
     */
    void cut() {
        System.out.println("cut action");
        copy();
        cutAction = true;   // if paste action, the files should be deleted
    }

    /* paste files from the clipboard only if the source and destination files
     * are not the same. If the user is cutting a set of files, then after
     * pasting them the orig files will be deleted
     */
    void paste() {
        // clipboardContent is rebuilt from the system clipboard, so any newline-separated text put
        // there by other programs is read as well. A cut holds only while the clipboard still
        // lists the files that were cut.
        Set cut = new HashSet(clipboardContent);
        pasteFromClipboard();
        if(!clipboardContent.equals(cut)) cutAction = false;
        System.out.println("Paste:");
        // Nothing to paste leaves cutAction as set above and does not reload the folder.
        if(clipboardContent.isEmpty()) return;
        Iterator it = clipboardContent.iterator();
        while(it.hasNext()) {
            String filename = (String)it.next();
            System.out.println(filename);
            // Lines that do not begin with the separator character are skipped, for example a line
            // "hello". StringTokenizer never yields empty tokens, so charAt(0) always exists.
            if(filename.charAt(0)!=File.separatorChar) continue; //not a filename
            File clipFile = new File(filename);
            String folderOrig = clipFile.getParent();

            // getParent is null for a root path, so the root itself counts as the origin.
            if(folderOrig== null) folderOrig = File.separator;
            String currentFolder = file.getAbsolutePath();

            System.out.println("paste action: " + "curretn: " + currentFolder + " orig: " + folderOrig);
            // The first entry from the current folder stops the whole paste: later entries are not
            // handled, no reload happens, and cutAction keeps its value.
            if(folderOrig.equals(currentFolder)) {
                String info = "source folder and destin folder are the same!";
                JOptionPane.showMessageDialog(null, info, "Paste error", JOptionPane.INFORMATION_MESSAGE);
                return;
            }
            //Ok to proceed
            System.out.println("paste ok to proceed");
            // A failed or declined copy goes on to the next entry and never deletes the original.
            if(!copyFile(clipFile, file)){
                System.out.println("copyFile: error copyng file to paste");
                continue;
            }
            System.out.println("copyFile: copy succcessed");
            // The original is deleted only after its copy succeeded; a failed delete is reported
            // and the copy remains.
            if(cutAction) {
                if(clipFile.delete()){
                    System.out.println("copyFile: cut deleted succedded");
                }
                else {
                    String info = "Cannot cut the file " + clipFile.getAbsolutePath();
                    JOptionPane.showMessageDialog(null, info, "Cut error", JOptionPane.INFORMATION_MESSAGE);
                }
            }
        }
        // The cut ends once every original has been handled.
        cutAction = false;
        // Reloads so the pasted files appear. The reload is ignored if a loader is still running.
        showImagesInFolder(ncols);
    }

    /**
     * Returns a new array one slot longer, with newth last, and adds newth to p. For example, a
     * length of 3 becomes 4, with newth at index 3. The caller must keep the returned array.
     */
    private Thumbnail[] addThumbnail(Thumbnail[] t, Thumbnail newth, JPanel p){
        Thumbnail[] thumbs = new Thumbnail[t.length+1];
        int l = thumbs.length;
        for(int i=0; i<t.length; i++) thumbs[i] = t[i];
        thumbs[l-1] = newth;
        p.add(newth);
        return thumbs;
    }

    /**
     * Deletes the source without asking, and only after a successful copy. If the delete fails,
     * false is returned while the copy stays in dirToCopy.
     */
    public boolean moveFile(int tagorig, File dirToCopy){
        if(copyFile(tagorig, dirToCopy)){
            return delete(tagorig, false);
        }
        return false;
    }

    public boolean copyFile(int tagorig, File dirToCopy) {
        // tagorig must refer to a non-empty slot.
        File orig = thumb[tagorig].getFile();
        return copyFile(orig, dirToCopy);
    }

    /**
     * The target keeps the original file name inside dirToCopy. If it exists, the user must
     * confirm; otherwise false is returned and nothing is written.
     */
    boolean copyFile(File orig, File dirToCopy){
        String filename = orig.getName();
        File newFile = new File(dirToCopy.getAbsolutePath() + File.separator + filename);
        System.out.println("copyFile: " + orig.getAbsolutePath() + " to " + newFile.getAbsolutePath());
        if(newFile.exists()) {
            int n = JOptionPane.showConfirmDialog(null, newFile.getName() +
                    "already exists. Replace it?", "Replace exist5ing file", JOptionPane.YES_NO_OPTION);
            if(n!=JOptionPane.YES_OPTION) return false;
            /* if a thumbnail exists in the thumbnails database for the exist file,
             *  it should be deleted
             */
            File thumbfile = ThumbnailDataBase.getThumbnailFile(newFile.getAbsolutePath());
            if(thumbfile != null) {
                System.out.println("copyFile: thumb already exists. deleting");
                System.out.println(thumbfile.getAbsolutePath());
                if(!thumbfile.delete()) System.out.println("thumb file cannt be deleted");
            }
         }
        try{
            FileOps.copyFile(orig, newFile);
            return true;
        } catch(IOException ex) {
            String info = "Error Coping file " + orig.getAbsolutePath() + " to " + newFile.getAbsolutePath() +
                    "\n" + "Cause: " + ex.getCause() + "\n" + "Message:" + ex.getMessage();
            JOptionPane.showMessageDialog(null, info, "Copy error", JOptionPane.INFORMATION_MESSAGE);
            return false;
        }
    }

    /**
     * Publishes the paths as one string with a newline after each one, in HashSet order. For
     * example, {"/a/x.jpg"} becomes "/a/x.jpg\n". The selection serves as both contents and owner.
     */
    void copyToClipboard() {
        String aux="";
        if(!clipboardContent.isEmpty()) {
            Iterator it = clipboardContent.iterator();
            while(it.hasNext()){
                String file = (String)it.next();
                aux += file + "\n";
            }
        }
        System.out.println("In copy toi cplipboard, files:");
        System.out.println(aux);
        StringSelection ss = new StringSelection(aux);
        Clipboard clip = toolkit.getSystemClipboard();
        clip.setContents(ss, ss);
    }
    
    /**
     * Replaces clipboardContent with the clipboard text split on newlines; duplicate lines
     * collapse in the set. Content that is not a string, and read errors, leave the set empty.
     */
    void pasteFromClipboard() {
        String clipContents;
        clipboardContent.clear();
        System.out.println("Paste from  clipboard");
        Clipboard clip = toolkit.getSystemClipboard();
        Transferable contents = clip.getContents(this);

        if(contents == null) return;
        if(contents.isDataFlavorSupported(DataFlavor.stringFlavor)){
            try {
                clipContents = (String) contents.getTransferData(DataFlavor.stringFlavor);
                if(clipContents != null) {
                    StringTokenizer st = new StringTokenizer(clipContents, "\n");
                    while(st.hasMoreElements()){
                        String s = st.nextToken();
                        System.out.println(s);
                        clipboardContent.add(s);
                    }
                }
            }
            catch (IOException ex) {
                clipboardContent.clear();
                return;
            }
            catch (UnsupportedFlavorException ex) {
                clipboardContent.clear();
                return;
            }
        }
    }

   /**
    * The property is in seconds and is scaled to milliseconds, so 3 becomes 3000.
    */
   public void scrollImages() {
        int sl = ProgramProperties.getScrollSecondsSleepTime();
        ScrollImages sc = new ScrollImages(this, (long)(sl*1000));
        sc.start();
    }

    /**
     * Slide show thread: it starts at image 0, advances every sleeptime milliseconds, and wraps to
     * image 0 when nextImage returns false. stopThread clears follow, which the loop checks after
     * each sleep.
     */
    static class ScrollImages extends Thread
    {
        long sleeptime;
        private final FilesPanel filesPanel;
        private boolean follow;


        public ScrollImages(FilesPanel filesPanel, long sleeptime) {
            this.filesPanel = filesPanel;
            follow = true;
            this.sleeptime = sleeptime;
        }

        public void run(){
            scrollImages();
        }

        public void scrollImages() {
            // With no thumbs there is nothing to show, and the viewer is not touched.
            if(filesPanel.thumb == null)  return;
            filesPanel.show.setThumbnails(filesPanel.thumb);
            // Registering the thread lets the viewer reach it; both exit paths unregister it
            // before quitting the viewer.
            filesPanel.show.setScrollThread(this);

            filesPanel.show.showImage(0);
            filesPanel.show.setScreenSizeImage();
            while(follow){
                try {
                    sleep(sleeptime);
                } catch (InterruptedException ex) {
                    filesPanel.show.setScrollThread(null);
                    filesPanel.show.quit();
                    break;
                }
                // Stopped while asleep: no further image, which would show the viewer again.
                if(!follow) break;
                if(!filesPanel.show.nextImage()) filesPanel.show.showImage(0);
            }
            filesPanel.show.setScrollThread(null);
            filesPanel.show.quit();
        }

        public void stopThread(){ follow = false; }
    }

    /**
     * Prints the current thumb's full image file, not its thumbnail, as one page in the default
     * format. Cancelling the dialog prints nothing; print errors are shown in a dialog.
     */
    public void print() {
         if( thumbnailTag < 0) return;
         
         PrinterJob job = PrinterJob.getPrinterJob();

         Book bk = new Book();

         // The icon is loaded from the full file path.
         ImageIcon icon = new ImageIcon(thumb[thumbnailTag].getFile().getAbsolutePath());
         ImagePrinter ip = new ImagePrinter(icon);
         bk.append(ip, job.defaultPage());
         job.setPageable(bk);

        if (job.printDialog()) {
            try {
                job.print();
            } catch (Exception exc) {
                String info = "Cannot print: " + exc.getMessage();
                JOptionPane.showMessageDialog(null, info, "Print error", JOptionPane.INFORMATION_MESSAGE);
            }
        }
    }

    /**
     * Uses the current thumb's file; empty or missing selections do nothing, and the result is
     * only logged.
     */
    public void setWallpaper(){
        if( thumbnailTag < 0) return;
        if(thumb[thumbnailTag] == null) return;

        ImageTools it = new ImageTools();
        if(it.setAsWallPaper(thumb[thumbnailTag].getFile(), null))
            System.out.println("Setting wallpaper succesfully");
        else System.out.println("Error setting wallpaper");
    }

    /**
     * Keys on a thumb do nothing while no thumb is current. Delete and F2 take the multi-selection
     * into account, while F1 and Enter act on the current thumb only.
     */
    static class KeyHandler extends KeyAdapter {
        private final FilesPanel filesPanel;

        KeyHandler(FilesPanel filesPanel) {
            this.filesPanel = filesPanel;
        }

        public void keyPressed(KeyEvent e) {
            if(filesPanel.thumbnailTag == -1) return;
            if(e.getKeyCode() == KeyEvent.VK_F2) { //rename
                filesPanel.rename();
            } else if(e.getKeyCode() == KeyEvent.VK_F1) { // properties
                filesPanel.showImageProperties();
            } else if(e.getKeyCode() == KeyEvent.VK_DELETE) {
                filesPanel.delete();
            } else if(e.getKeyCode() == KeyEvent.VK_ENTER) {
                // The viewer gets the array only if it has none yet.
                if(filesPanel.show.getThumbnails() == null)
                    filesPanel.show.setThumbnails(filesPanel.thumb);
                filesPanel.show.showImage(filesPanel.thumbnailTag);
            }
       }
    }

    /**
     * Every item's visible text is the command that PopupActionHandler matches, so changing a
     * label also needs the matching string changed there. Icons are loaded from MainJFrame.path
     * plus a file name.
     */
    public void createPopupMenu(){
        JMenuItem menuItem;
        Icon icon;
        PopupActionHandler pah = new PopupActionHandler();
        String path = MainJFrame.path;
        //Create the popup menu.
        popup = new JPopupMenu();

        icon = new ImageIcon(path + "selectall.png");
        menuItem = new JMenuItem("Select all", icon);
        menuItem.setFont(MainJFrame.menuFont);
        menuItem.setMnemonic(KeyEvent.VK_A);
        menuItem.addActionListener(pah);
        menuItem.setBackground(MainJFrame.menuColor);
        popup.add(menuItem);

        icon = new ImageIcon(path + "copy.png");
        menuItem = new JMenuItem("Copy", icon);
        menuItem.setFont(MainJFrame.menuFont);
        menuItem.setMnemonic(KeyEvent.VK_C);
        menuItem.addActionListener(pah);
        menuItem.setBackground(MainJFrame.menuColor);
        popup.add(menuItem);

        icon = new ImageIcon(path + "paste.png");
        menuItem = new JMenuItem("Paste", icon);
        menuItem.setFont(MainJFrame.menuFont);
        menuItem.setMnemonic(KeyEvent.VK_P);
        menuItem.addActionListener(pah);
        menuItem.setBackground(MainJFrame.menuColor);
        popup.add(menuItem);

        icon = new ImageIcon(path + "cut.png");
        menuItem = new JMenuItem("Cut", icon);
        menuItem.setFont(MainJFrame.menuFont);
        menuItem.setMnemonic(KeyEvent.VK_T);
        menuItem.addActionListener(pah);
        menuItem.setBackground(MainJFrame.menuColor);
        popup.add(menuItem);
        popup.addSeparator();

        icon = new ImageIcon(path + "rename.png");
        menuItem = new JMenuItem("Rename", icon);
        menuItem.setFont(MainJFrame.menuFont);
        menuItem.addActionListener(pah);
        menuItem.setMnemonic(KeyEvent.VK_R);
        menuItem.setBackground(MainJFrame.menuColor);
        popup.add(menuItem);

        icon = new ImageIcon(path + "delete.png");
        menuItem = new JMenuItem("Delete", icon);
        menuItem.setFont(MainJFrame.menuFont);
        menuItem.setMnemonic(KeyEvent.VK_D);
        menuItem.addActionListener(pah);
        menuItem.setBackground(MainJFrame.menuColor);
        popup.add(menuItem);
        popup.addSeparator();

        icon = new ImageIcon(path + "printer.png");
        menuItem = new JMenuItem("Print", icon);
        menuItem.setFont(MainJFrame.menuFont);
        menuItem.addActionListener(pah);
        menuItem.setMnemonic(KeyEvent.VK_I);
        menuItem.setBackground(MainJFrame.menuColor);
        popup.add(menuItem);

        icon = new ImageIcon(path + "wallpaper.png");
        menuItem = new JMenuItem("Wallpaper", icon);
        menuItem.setFont(MainJFrame.menuFont);
        menuItem.addActionListener(pah);
        menuItem.setMnemonic(KeyEvent.VK_W);
        menuItem.setBackground(MainJFrame.menuColor);
        popup.add(menuItem);
        popup.addSeparator();

        icon = new ImageIcon(path + "properties.png");
        menuItem = new JMenuItem("Properties", icon);
        menuItem.setFont(MainJFrame.menuFont);
        menuItem.setMnemonic(KeyEvent.VK_O);
        menuItem.addActionListener(pah);
        menuItem.setBackground(MainJFrame.menuColor);
        popup.add(menuItem);
        // Created last, once the menu is complete; the loader and setShowImage hand this listener
        // out.
        popupListener = new PopupListener(this, popup);
    }

    /**
     * Checks both press and release, because which of them is the popup trigger depends on the
     * platform.
     */
    static class PopupListener extends MouseAdapter {
        JPopupMenu popup;
        private final FilesPanel filesPanel;

        PopupListener(FilesPanel filesPanel, JPopupMenu popupMenu) {
            this.filesPanel = filesPanel;
            popup = popupMenu;
        }
        
        public void mousePressed(MouseEvent e) {
            maybeShowPopup(e);
        }

        public void mouseReleased(MouseEvent e) {
            maybeShowPopup(e);
        }

        private void maybeShowPopup(MouseEvent e) {
            if (e.isPopupTrigger()) {
                System.out.println("popup trigger");
                popup.show(e.getComponent(), e.getX(), e.getY());
            }
        }
    }
    
    /**
     * Dispatches on the item text. Rename, Delete and Properties here act only on the current
     * thumb, unlike rename() and delete(), which the keys call and which use the selection.
     */
    class PopupActionHandler implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            JMenuItem source = (JMenuItem)e.getSource();
            String cmd= source.getText();
            if(cmd.equals("Rename")) { //rename
                rename(thumbnailTag);
            } else if (cmd.equals("Select all")) {
                selectAll();
            } else if (cmd.equals("Delete")) {
                delete(thumbnailTag,true);
            } else if (cmd.equals("Copy")) {
                copy();
            } else if (cmd.equals("Paste")) {
                paste();
            } else if (cmd.equals("Cut")) {
                cut();
            } else if (cmd.equals("Properties")) {
                showImageProperties(thumbnailTag);
            } else if (cmd.equals("Wallpaper")) {
                setWallpaper();
            } else if (cmd.equals("Print")) {
                print();
            }
        }
    }

    /**
     * A drag always includes the current thumb: it is added to the selection if missing, and the
     * whole selection is handed to the transferable as a copy drag. Nothing starts without thumbs
     * or a current thumb.
     */
    class DragHandler implements DragGestureListener {
        public void dragGestureRecognized(DragGestureEvent e) {
             if (thumb == null) return; //No images to drag
             if (thumbnailTag < 0) return; //No images to drag
             if(!containsSelected(thumbnailTag)){
                 addSelected(thumbnailTag);
              }
             transferable.setSource(selectedTags);
             // Ask the DragGestureEvent to start the drag.
             // The parameters are the initial cursor image,
             // the transferable object, and the object that
             // handles the drag events
            e.startDrag(new Cursor(Cursor.HAND_CURSOR), transferable, sourceHandler);
        }
    }

    /* This class gets notified about the drag status
     */
    class DragSourceHandler implements DragSourceListener {
        public void dropActionChanged(DragSourceDragEvent ev) {
            System.out.println("Source: Drop action changed");
        }
        public void dragEnter(DragSourceDragEvent ev) {
            System.out.println("Source: Drag enter");
        }

        public void dragOver(DragSourceDragEvent ev) { }

        public void dragExit(DragSourceEvent ev) { }

        public void dragDropEnd(DragSourceDropEvent ev) {
            System.out.println("Source: Drag drop end");
        }
    }
    
    /**
     * Focus decides the current thumb. The previous one gets the normal color back, when its tag
     * is in range; the new one gets the selected color, and the preview and name label follow it.
     */
    public class FocusEventHandler implements FocusListener{

        public void focusGained(FocusEvent e) {
            Thumbnail t = (Thumbnail) e.getSource();
            // Regaining focus on the same thumb changes nothing.
            if(thumbnailTag == t.tag) return;
            if(thumbnailTag >= 0 && thumbnailTag < thumb.length)
                thumb[thumbnailTag].setBackground(normalThumbColor);
            
            if(preview != null) { //preview is updated
                preview.setIcon(t.getMyIcon(), t.getFile());
            }
            thumbnailTag = t.tag;
            t.setBackground(selectedThumbColor);
            // thumb[thumbnailTag] is the same thumb as t, because each thumb's tag equals its
            // slot.
            if(imagelbl!= null) imagelbl.setText(thumb[thumbnailTag].getFile().getName());
        }
        
        public void focusLost(FocusEvent e) { }
       
    }

    /**
     * Rebuilds the thumbnail grid for filesPanel.file on its own thread. The flag loaderIdle keeps
     * two loads from running at once.
     */
    static class ImageLoader extends Thread {
        int cols = 0;
        int maxsize = 0; //maximun image size (in KB) to be shown, other will a default image
        private final FilesPanel filesPanel;

        public ImageLoader(FilesPanel filesPanel, int cols) {
            this.filesPanel = filesPanel;
            this.cols = cols;
            // Read once per load, so a property change takes effect on the next folder load.
            maxsize = ProgramProperties.getMaxSizeImageToShow();
        }

        public void run(){ loadImages(cols); }

        public void stopThread(){}

        private void loadImages(int cols) {
            // loaderIdle is false while a load is running, and showImagesInFolder drops any request
            // made then. Every exit path below must set it back to true, or no folder can be loaded
            // again.

            Toolkit toolkit = Toolkit.getDefaultToolkit();
            if(filesPanel.info!=null) filesPanel.info.setText("Retrieving data..."); // wait message

            // Check if there  are thumbs  allready
            if(filesPanel.thumb != null) {
                 // clean all images before loading
                filesPanel.panel.setVisible(false);
                filesPanel.panel.removeAll();
                filesPanel.panel.setVisible(true);
                int l = filesPanel.thumb.length;
                for(int i=0; i<l; i++) {
                    filesPanel.thumb[i] = null;
                }
                // The loader requests focus for the first thumb at the end, and FocusEventHandler
                // makes it current.
                filesPanel.thumbnailTag = -1; // the new folder's first thumb becomes current below
                System.runFinalization();
             }

            File[] files = filesPanel.getFilesInFolder(); //get only image files

            // A null list, from no filter or an unreadable folder, is handled like an empty one:
            // message, default cursor, loaderIdle reset.
            if(files == null) {
                // show a message, no images in the folder
                if(filesPanel.info!=null) filesPanel.info.setText("No images in this folder");
                filesPanel.loaderIdle = true;
                filesPanel.setCursor(Cursor.getDefaultCursor());
                return;
            }
            if(files.length <= 0) {
                // show a message, no images in the folder
                if(filesPanel.info!=null) filesPanel.info.setText("No images in this folder");
                filesPanel.loaderIdle = true;
                filesPanel.setCursor(Cursor.getDefaultCursor());
                return;
            }
           //read(read the files) and create the thumbnails
            // A slot stays null if getThumbnail returns null for its file, so the grid can hold
            // fewer thumbs than the array.
            filesPanel.thumb = new Thumbnail[files.length];
            // cols must be positive, because 0 throws ArithmeticException here. With 23 files and
            // 5 columns, rows is 23/5+1 = 5; with 20 files it is also 5, one row more than needed.
            int rows = filesPanel.thumb.length/cols + 1;
            // With 150-pixel thumbs and a 10-pixel gap, 5 rows give 5*160*2 = 1600 pixels of
            // height, and 5 columns give 800 pixels of width.
            int h = rows * (filesPanel.thumbnailDimension.height + filesPanel.thumbspace.height )*2;
            int w = cols  * (filesPanel.thumbnailDimension.width + filesPanel.thumbspace.width );
            filesPanel.panel.setSize(w,h);
            // When both counts are non-zero, GridLayout follows the row count and derives the
            // columns from the number of components.
            filesPanel.panel.setLayout(new GridLayout(rows, cols, filesPanel.thumbspace.width, filesPanel.thumbspace.height));

            int l = filesPanel.thumb.length;
            for(int i=0; i<l; i++) {
                ImageReader im = null;
                // Always null here; it is passed through to ThumbnailDataBase unchanged.
                BufferedImage thumbImage = getThumbnail(files[i], filesPanel.thumbnailDimension, im);
                if(thumbImage != null) {
                    if(filesPanel.info != null) filesPanel.info.setText("loading " + files[i].getName() + "...");
                    filesPanel.thumb[i] = new Thumbnail(thumbImage, files[i]);
                    filesPanel.thumb[i].setBorder(filesPanel.normalBorder);
                    filesPanel.thumb[i].setPopuplistener(filesPanel.popupListener);
                    filesPanel.thumb[i].addFocusListener(filesPanel.focus);
                    filesPanel.thumb[i].addKeyListener(filesPanel.kh);
                    // tag is the slot index, which the handlers use to index thumb.
                    filesPanel.thumb[i].tag = i;
                    
                    // Each thumb gets its own recognizer and DragHandler, both sharing one
                    // DragSource; if the recognizer class is missing, drag is lost but loading
                    // continues.
                    try {
                        toolkit.createDragGestureRecognizer(
                        (Class) Class.forName("java.awt.dnd.MouseDragGestureRecognizer"),
                                filesPanel.source, //  DragSource that will own the new recognizer.
                                filesPanel.thumb[i], //  Component to observe.
                                DnDConstants.ACTION_COPY, //  Type of action to initiate drag.
                                filesPanel.new DragHandler()); //  Object to respond to drag gestures.
                    } catch(ClassNotFoundException cnfe) {
                        System.out.println("Recognizer class not found.");
                    }
                    filesPanel.thumb[i].addMouseListener(filesPanel.ah);
                    filesPanel.thumb[i].setBackground(filesPanel.normalThumbColor);
                    filesPanel.thumb[i].setSize(filesPanel.thumbnailDimension);
                    filesPanel.thumb[i].setVisible(true);
                    filesPanel.panel.add(filesPanel.thumb[i]);
                }
            }
            // The viewer now gets the new array, replacing the one passed by showImagesInFolder.
            if(filesPanel.show != null) {
                filesPanel.show.setThumbnails(filesPanel.thumb);
            }
            System.gc();
            // l counts the listed files, including any slots left empty.
            if(filesPanel.info != null) filesPanel.info.setText(filesPanel.file.getAbsolutePath() + ", " +
                    l + " Images loaded");
            filesPanel.setCursor(Cursor.getDefaultCursor());
            // Focusing the first thumb runs FocusEventHandler, which sets thumbnailTag to 0 and
            // colors the thumb.
            filesPanel.thumb[0].requestFocus(); // focus to the first thumb
            // Set last, after the grid is complete, so a new load cannot start while this one is
            // building it.
            filesPanel.loaderIdle = true;
        }

        /**
         * Looks up the cached thumbnail by absolute path first. On a miss and an acceptable size,
         * it creates one at d.width and reads it back. A null file returns null.
         */
        public synchronized BufferedImage getThumbnail(File f, Dimension d, ImageReader im) {
            if(f==null) return null;
            BufferedImage bi = ThumbnailDataBase.getThumbnailBufferedImage(f.getAbsolutePath(), im);
            // Size is compared in whole kilobytes by integer division. With maxsize 2048, a 3 MB
            // file (3072 KB) gets the "Too large!" thumb and is never read.
            if(bi == null) {
                // if the image is too big don't create the thumbnails,
                // use the default image
                if(f.length()/1024 > maxsize)
                    return ThumbnailDataBase.getDefaultThumb(ThumbnailDataBase.TOO_LARGE_THUMB);
                ThumbnailDataBase.createThumbnail(f.getAbsolutePath(), null, d.width);
                // Shows the status text ThumbnailDataBase left after creating the thumbnail.
                if(filesPanel.info != null) filesPanel.info.setText(ThumbnailDataBase.info);
                bi = ThumbnailDataBase.getThumbnailBufferedImage(f.getAbsolutePath(), im);
                // When creation fails, the "File corrupt" thumb is used, so a file without a
                // thumbnail still gets a slot.
                if(bi == null)  return ThumbnailDataBase.getDefaultThumb(ThumbnailDataBase.FILE_CORRUPT);

                return bi;
            }
            return bi;
        }


    }

}
