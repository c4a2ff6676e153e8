package imagebrowser1;

import java.awt.Frame;
import java.awt.Point;
import java.awt.datatransfer.DataFlavor;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetAdapter;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.StringTokenizer;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/**
 * Folder tree of the main window. The root node holds the absolute path of the start folder and
 * every other node the name of a subfolder, so a node's folder is its path joined up. Selecting
 * a folder shows its images in the files panel; thumbnails dropped on a folder go there; a
 * right-click offers Rename and Presentation.
 */
public class FoldersPanel extends JScrollPane {
    private JTree tree = new JTree();
    private DefaultTreeModel model;
    private FilesPanel files;
    private FolderFilter filter = new FolderFilter();
    private JPopupMenu popup;
    private TreePath popupPath = null; // the folder the popup was opened on

    public FoldersPanel(String folder, FilesPanel files) {
        getViewport().add(tree);
        tree.setFont(MainJFrame.menuFont);
        tree.addTreeWillExpandListener(new ExpandHandler());
        tree.addTreeSelectionListener(new SelectionHandler());
        tree.addMouseListener(new PopupListener());
        new DropTarget(tree, DnDConstants.ACTION_COPY_OR_MOVE, new DropHandler());
        // The tree's own Ctrl+C, X, V and A would hide the Edit menu's; this map outlives a
        // look and feel switch, which replaces only the UI's map under it.
        String[] editKeys = {"ctrl C", "ctrl X", "ctrl V", "ctrl A"};
        for (int i = 0; i < editKeys.length; i++) {
            tree.getInputMap().put(KeyStroke.getKeyStroke(editKeys[i]), "none");
        }
        createPopupMenu();
        loadFolder(folder, files);
    }

    /**
     * Puts folder at the root of the tree and its images in the files panel.
     */
    public void loadFolder(String folder, FilesPanel files) {
        this.files = files;
        DefaultMutableTreeNode root = new DefaultMutableTreeNode(folder);
        // Every node is a folder, and shows as one before its subfolders are read.
        model = new DefaultTreeModel(root, true);
        readSubfolders(root);
        tree.setModel(model);
        showFolder(getFolder(new TreePath(root)));
    }

    private void showFolder(File folder) {
        files.setFolder(folder.getAbsolutePath());
        files.showImagesInFolder(ProgramProperties.getColsByRow());
    }

    File getFolder(TreePath path) {
        Object[] nodes = path.getPath();
        File f = new File(nodes[0].toString());
        for (int i = 1; i < nodes.length; i++) {
            f = new File(f, nodes[i].toString());
        }
        return f;
    }

    /**
     * Reads the subfolders of a node, when it expands.
     */
    private void readSubfolders(DefaultMutableTreeNode node) {
        if (node.getChildCount() > 0) return; // read already
        File[] folders = getFolder(new TreePath(node.getPath())).listFiles(filter);
        if (folders == null) return;
        folders = FilesPanel.sortFiles(folders);
        for (int i = 0; i < folders.length; i++) {
            node.add(new DefaultMutableTreeNode(folders[i].getName()));
        }
    }

    private void renameFolder(TreePath path) {
        File folder = getFolder(path);
        Frame frame = (Frame) SwingUtilities.getWindowAncestor(this);
        InputBoxDialogFolder id = new InputBoxDialogFolder(frame, folder,
                "New name for " + folder.getName());
        id.pack();
        id.setVisible(true);
        String name = id.getValidatedText();
        if (name == null) return;
        File newFolder = new File(name);
        if (!folder.renameTo(newFolder)) {
            MainJFrame.showMessageDialog("File Error", "cannot rename " + folder.getName() +
                    " to " + newFolder.getName(), frame);
            return;
        }
        DefaultMutableTreeNode node = (DefaultMutableTreeNode) path.getLastPathComponent();
        node.setUserObject(node.isRoot() ? newFolder.getAbsolutePath() : newFolder.getName());
        model.nodeChanged(node);
        // The file list follows when it shows the renamed folder or one inside it.
        String shown = files.getFolder().getAbsolutePath(), old = folder.getAbsolutePath();
        if (shown.equals(old) || shown.startsWith(old + File.separator)) {
            showFolder(new File(newFolder.getAbsolutePath() + shown.substring(old.length())));
        }
    }

    /**
     * The slideshow runs on a thread of its own, so that its window repaints between images.
     */
    private void presentation(File folder) {
        final Presentation presentation = new Presentation(folder);
        new Thread() {
            public void run() {
                presentation.start(ProgramProperties.getScrollSecondsSleepTime() * 1000L);
            }
        }.start();
    }

    private void createPopupMenu() {
        PopupActionHandler pah = new PopupActionHandler();
        String[] labels = {"Rename", "Presentation"};
        String[] icons = {"rename.png", "presentation_p.png"};
        int[] mnemonics = {KeyEvent.VK_R, KeyEvent.VK_P};
        popup = new JPopupMenu();
        for (int i = 0; i < labels.length; i++) {
            Icon icon = new ImageIcon(MainJFrame.path + icons[i]);
            JMenuItem menuItem = new JMenuItem(labels[i], icon);
            menuItem.setFont(MainJFrame.menuFont);
            menuItem.setMnemonic(mnemonics[i]);
            menuItem.addActionListener(pah);
            menuItem.setBackground(MainJFrame.menuColor);
            popup.add(menuItem);
        }
    }

    class ExpandHandler implements TreeWillExpandListener {
        public void treeWillExpand(TreeExpansionEvent e) {
            readSubfolders((DefaultMutableTreeNode) e.getPath().getLastPathComponent());
        }

        public void treeWillCollapse(TreeExpansionEvent e) { }
    }

    class SelectionHandler implements TreeSelectionListener {
        public void valueChanged(TreeSelectionEvent e) {
            TreePath path = e.getNewLeadSelectionPath();
            if (path != null) showFolder(getFolder(path));
        }
    }

    class PopupListener extends MouseAdapter {
        public void mousePressed(MouseEvent e) {
            maybeShowPopup(e);
        }

        public void mouseReleased(MouseEvent e) {
            maybeShowPopup(e);
        }

        private void maybeShowPopup(MouseEvent e) {
            if (!e.isPopupTrigger()) return;
            popupPath = tree.getPathForLocation(e.getX(), e.getY());
            if (popupPath != null) popup.show(tree, e.getX(), e.getY());
        }
    }

    class PopupActionHandler implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            String cmd = ((JMenuItem) e.getSource()).getText();
            if (cmd.equals("Rename")) {
                renameFolder(popupPath);
            } else if (cmd.equals("Presentation")) {
                presentation(getFolder(popupPath));
            }
        }
    }

    /**
     * Takes the thumbnail tags that FilesPanel drags (TextTransfer) and copies, or on a move
     * moves, each of those images into the folder they are dropped on.
     */
    class DropHandler extends DropTargetAdapter {
        public void drop(DropTargetDropEvent e) {
            Point p = e.getLocation();
            TreePath path = tree.getPathForLocation(p.x, p.y);
            // The dragged thumbs lie in the folder the list shows: a drop there copies nothing.
            if (path == null || getFolder(path).equals(files.getFolder())
                    || !e.isDataFlavorSupported(DataFlavor.stringFlavor)) {
                e.rejectDrop();
                return;
            }
            e.acceptDrop(e.getDropAction());
            File folder = getFolder(path);
            try {
                String tags = (String) e.getTransferable().getTransferData(DataFlavor.stringFlavor);
                StringTokenizer st = new StringTokenizer(tags, "\n");
                while (st.hasMoreTokens()) {
                    int tag = Integer.parseInt(st.nextToken());
                    if (e.getDropAction() == DnDConstants.ACTION_MOVE) files.moveFile(tag, folder);
                    else files.copyFile(tag, folder);
                }
                e.dropComplete(true);
            } catch (Exception ex) {
                System.out.println("drop: " + ex);
                e.dropComplete(false);
            }
        }
    }
}
