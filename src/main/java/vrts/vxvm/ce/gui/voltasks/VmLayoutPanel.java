/*
 * Builds a Swing panel for choosing a concatenated or striped layout for a volume, along with the
 * column count and stripe unit size used for striping. The constructor loads defaults, reads the
 * disk count from the volume's disk group and then calls build. build seeds the fields from the
 * volume's first striped plex, if there is one, and lays out the widgets. Radio button and spinner
 * clicks go to actionPerformed, which enables or disables the striping widgets through setButtons
 * and moves numCol within columnMin and columnMax. Callers read the choices back through the
 * getters, which parse the text fields.
 */
package vrts.vxvm.ce.gui.voltasks;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.border.EmptyBorder;

import vrts.common.ui.VLabel;
import vrts.ob.ci.dom.IData;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.util.NumUtil;
import vrts.onegui.vm.util.VGuiGlobals;
import vrts.onegui.vm.widgets.Spinner;
import vrts.onegui.vm.widgets.VButtonGroup;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VIntegerTextField;
import vrts.onegui.vm.widgets.VoRadioButton;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.util.PlexType;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmPlex;
import vrts.vxvm.util.objects2.VmVolume;

public class VmLayoutPanel extends VContentPanel implements ActionListener
{
    
    /**
     * Holds the column count the caller reads; the spinner rewrites it from numCol, but typing
     * into it does not change numCol.
     */
    private VIntegerTextField       txtColumnNum; 
    private VLabel                  lblColumnNum;    
    private VLabel                  lblUnitSize;     
    private VIntegerTextField       txtUnitSize;     
    private VButtonGroup            layoutGroup;
    private VoRadioButton           btnStriped;
    private VoRadioButton           btnConcatenated;
    private VContentPanel           chkboxPanel;
    private VContentPanel           colStripePanel;
    private VContentPanel           layoutPanel;
    Spinner                         nocSpinner;
    
    private String                  strColumns;
    private String                  strStripeSize;
    
    IData                           currentObject; //associated object
    VmDiskGroup                     diskGroup;
    VmVolume                        volume;
    int                             numdisks;
    
    /**
     * Spinner-driven column count, kept apart from the text field and copied into it by
     * updateNumCol.
     */
    private int                     numCol;        // number of selected columns
    /**
     * Passed to NumUtil.sizeToLong when the stripe unit text is converted in getStripedSize.
     */
    private int                     bytePerBlock;  // conversion factor 
    /**
     * Upper and lower bounds for the spinner; initDefaults sets them to 999 and 2, and setButtons
     * resets columnMin to 2 on every call.
     */
    int                             columnMax;
    int                             columnMin;
    
    private int                     OSType;
    
/**
 * Setup the look of the dialog.
 */
    public void build()
    {
        // Set to 1 once a striped plex has been seen; later it decides whether the striped radio
        // button starts out selected.
        int     Striped_found = 0;
        VmPlex mplex;
        
        // If the volume already has a striped plex, this panel reflects
        // its column count and stripe unit size
        Vector plexes = volume.getPlexes();
        
        // strColumns must already be set by initDefaults; with the default "2", numCol starts at 2
        // unless a striped plex overrides it below.
        numCol = Integer.parseInt(strColumns);
	
        for(int i = 0; i < plexes.size(); i++)
        {
            mplex = (VmPlex)plexes.elementAt(i);
            // Only the first striped plex counts: its column count and stripe size replace the
            // defaults, and the break stops the scan there.
            if( mplex.getType() != PlexType.striped )
                continue;
            Striped_found = 1;
            int ss = mplex.getStripe_size();
            int nc = mplex.getNcol();
            
            numCol = nc;
            // These strings also become the baseline that newStripeSize compares against, so an
            // existing plex's stripe size is not reported as a change.
            strColumns=new Integer(nc).toString();
            strStripeSize=new Integer(ss).toString();
            break;
        }
            
        setBorder(new EmptyBorder(VGuiGlobals.insets_8_0_0_0));

        layoutGroup = new VButtonGroup(); 
        layoutPanel = new VContentPanel();
        nocSpinner = new Spinner();
        chkboxPanel = new VContentPanel();
        colStripePanel = new VContentPanel();
        
        int cur_xpos = 0;
        int cur_ypos = 0;
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = cur_xpos;
        gbc.gridy = cur_ypos;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.gridwidth = 1;
        gbc.insets = VGuiGlobals.emptyInsets;
        
        btnConcatenated = new VoRadioButton(VxVmCommon.resource.getText("VmAddMirrorDialog_VOLUME_CONCAT"), true);
        layoutGroup.add(btnConcatenated);
        chkboxPanel.placeComponent(btnConcatenated, gbc);
        
        btnStriped = new VoRadioButton(
                VxVmCommon.resource.getText("VmAddMirrorDialog_VOLUME_STRIPE"), false);
        layoutGroup.add(btnStriped);
        
        gbc.gridy++;
        chkboxPanel.placeComponent(btnStriped, gbc);
     
        lblColumnNum = new VLabel(
            VxVmCommon.resource.getText("VmAddMirrorDialog_COL_NUM"));
        
        // The column field sits at grid cell (0,0) of colStripePanel, the spinner follows it in
        // the same row at the next relative column, and the unit size field sits on row 1.
        txtColumnNum = colStripePanel.placeIntegerCaption(
                lblColumnNum, 0, 0, 1, 1, 
                4, null, VGuiGlobals.emptyInsets);            
        
        colStripePanel.setConstraints(GridBagConstraints.RELATIVE, 0, 1, 1, 0.0, 0.0, 
                     GridBagConstraints.WEST, GridBagConstraints.NONE, VGuiGlobals.emptyInsets, 0, 0);
        colStripePanel.add(nocSpinner);
        
        lblUnitSize = new VLabel(
            VxVmCommon.resource.getText("VmAddMirrorDialog_STRIPE_UNIT")); 

        txtUnitSize = colStripePanel.placeIntegerCaption(lblUnitSize, 
            0, 1, 1, 1, 4, null, VGuiGlobals.emptyInsets);
		
        VLabel chooseLayoutLabel = new VLabel(
                VxVmCommon.resource.getText("VmAddMirrorDialog_CHOOSE_LAYOUT"));
        
        gbc.gridx=0;
        gbc.gridy=0;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.fill=GridBagConstraints.NONE;
        
        layoutPanel.placeComponent(chooseLayoutLabel, gbc);
        
        gbc.gridx=0;
        gbc.gridy=1;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.fill=GridBagConstraints.NONE;
        gbc.insets = VGuiGlobals.emptyInsets;
        layoutPanel.placeComponent(chkboxPanel, gbc);
        
        gbc.gridx=1;
        gbc.anchor = GridBagConstraints.CENTER;
        gbc.insets = VGuiGlobals.insets_0_10_0_0;
        layoutPanel.placeComponent(colStripePanel, gbc);

        // Allocate button listeners for the radio buttons and spin buttons
        btnConcatenated.addActionListener(this);
        btnStriped.addActionListener(this);
        // The spinner's increment and decrement buttons share this listener with the radio
        // buttons; actionPerformed tells them apart by event source.
        nocSpinner.getIncrementButton().addActionListener(this);
        nocSpinner.getDecrementButton().addActionListener(this);

        txtColumnNum.setText(strColumns);
        txtUnitSize.setText(strStripeSize);
        // Starts every panel with the striping widgets disabled; they are enabled further down
        // only if striping is allowed and a striped plex exists.
        setButtons(2); // 2 - concatenated layout

        // Striping requires 2 or more disks; disable the striping
        // widgets for fewer disks.
        if (numdisks < 2) {
            btnStriped.setEnabled(false);
            txtUnitSize.setEnabled(false);
            txtColumnNum.setEnabled(false);
            nocSpinner.setEnabled(false);
            lblUnitSize.setEnabled(false);
            lblColumnNum.setEnabled(false);
        } else {
            // Applies only when there are two or more disks; with fewer, the panel stays
            // concatenated even if a striped plex was found.
            if( Striped_found != 0 ){
                btnStriped.setSelected( true );
                // enable unit size and number of columns widgets
                setButtons( 3 ); // 3 - striped layout
            }
        }
	
        // help features 
        btnConcatenated.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("VmAddMirrorDialog_VOLUME_CONCAT_DESCR"));
        MnemonicUtil.setMnemonicToControl(
            VxVmCommon.resource.getMnemonic("VmAddMirrorDialog_VOLUME_CONCAT"), btnConcatenated);
        btnStriped.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("VmAddMirrorDialog_VOLUME_STRIPE_DESCR"));
        MnemonicUtil.setMnemonicToControl(
            VxVmCommon.resource.getMnemonic("VmAddMirrorDialog_VOLUME_STRIPE"), btnStriped);
        lblColumnNum.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("VmAddMirrorDialog_COL_NUM_DESCR"));
        lblColumnNum.setLabelFor(txtColumnNum);
        MnemonicUtil.setMnemonicToControl(
            VxVmCommon.resource.getMnemonic("VmAddMirrorDialog_COL_NUM"), lblColumnNum);
        lblUnitSize.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("VmAddMirrorDialog_STRIPE_UNIT_DESCR"));
        lblUnitSize.setLabelFor(txtUnitSize);
        MnemonicUtil.setMnemonicToControl(
            VxVmCommon.resource.getMnemonic("VmAddMirrorDialog_STRIPE_UNIT"), lblUnitSize);
        // End help
            
        this.setLayout(new BorderLayout());
        // Only layoutPanel is added to this panel; chkboxPanel and colStripePanel appear inside
        // it, side by side on its second row.
        this.add(layoutPanel, BorderLayout.WEST);
    }
    
    /**
     * Code 3 enables the striping widgets and code 2 disables them; any other value changes
     * nothing except resetting columnMin to 2.
     */
    public void setButtons(int select) {
        columnMin=2;
        
        if (select == 3) { // striped layout
            txtUnitSize.setEnabled(true);
            lblUnitSize.setEnabled(true);
            txtColumnNum.setEnabled(true);
            nocSpinner.setEnabled(true);
            lblColumnNum.setEnabled(true);
        } else if (select == 2) { // concatenated layout
            txtUnitSize.setEnabled(false);
            txtColumnNum.setEnabled(false);
            nocSpinner.setEnabled(false);
            lblUnitSize.setEnabled(false);
            lblColumnNum.setEnabled(false);
        }
    } // End setButtons() method
    
    public boolean isStriped() {
        return(btnStriped.isSelected());
    }
    
    public boolean isConcatenated() {
        return(btnConcatenated.isSelected());
    }
    
    public void setStripedSize(int size) {
        txtUnitSize.setText(Integer.toString(size));
    }
    
    public int getStripedSize() {
        String s = txtUnitSize.getText();
        // An empty field falls back to the baseline size with an 's' suffix, so the default
        // becomes "128s".
        if ((s == null) || (s.equals("")))
            s = strStripeSize+'s';

        // Text of six or more characters gives -1 without being converted; for example "128s" has
        // length 4 and is converted, while "123456" returns -1.
        if(s.length()<6)
            return (int) NumUtil.sizeToLong(s, bytePerBlock);
        else
            return -1;
    }
    
    public void setNumberColumns(int number) {
        txtColumnNum.setText(Integer.toString(number));
    }
    
    public int getNumberColumns() {
        // Only text of one or two characters is parsed, so "8" gives 8, while "" and "100" both
        // give -1.
        if(txtColumnNum.getText().length()>0&&txtColumnNum.getText().length()<3)
            return Integer.parseInt(txtColumnNum.getText());
        else
            return -1;
    }
    
    /**
     * Returns 3 when the concatenated button is selected and 2 in every other case.
     */
    public int getSelectedLayout() {
        if (isConcatenated())
            return 3;
        
        return 2;
    }
        
    /* newStripeSize returns the stripe unit size entered for a
     * striped layout if it differs from the original one, and null
     * if it is unchanged or the layout is not striped.
     */
    public String newStripeSize() {
        // With the two radio buttons in one group, this returns null whenever striping is not
        // selected; only the striped branch below can return a value.
        if (isConcatenated() || !isStriped())
            return null;
		
        else if (isStriped()) {
            String stripeUnitSize = txtUnitSize.getText();
            // The text is compared as a string, so "128" against "0128" counts as a change even
            // though the numbers match.
            if (!strStripeSize.equals(stripeUnitSize)) {                
               return stripeUnitSize;
            }
        }    

        return null;
    }
        
    /**
     * Overwrites anything typed in the column field with numCol.
     */
    public void updateNumCol() {
        txtColumnNum.setText(Integer.toString(numCol));
    }
    
    public void setNumCol(int num) {
        numCol = num;
        updateNumCol();
    }
    
    public int getNumCol() {
        return numCol;
    }
    
    /**
     * Each if block is checked separately, and since an event has a single source, at most one of
     * them acts.
     */
    public void actionPerformed(ActionEvent e) {
        
        if (e.getSource().equals(btnConcatenated)) // concatenated
            setButtons(2);
        
        if (e.getSource().equals(btnStriped)) {// striped

            setButtons(3);
        }
        
        if (e.getSource().equals(nocSpinner.getIncrementButton())) {    // up button
            // At the bound the count does not move and the field is not rewritten; for example,
            // with numCol at 999 an increment leaves it at 999.
            if (numCol < columnMax) { // max number of stripe columns
                numCol++;
                updateNumCol();
            }
            else 
                numCol=columnMax;
        }
        
        if (e.getSource().equals(nocSpinner.getDecrementButton())) {    // down button
            // For example, with numCol at 3 a decrement makes it 2 and updates the field; a second
            // decrement leaves it at 2.
            if (numCol > columnMin) { // min number of stripe columns
                numCol--;
                updateNumCol();
            }
            else 
                numCol=columnMin;
        } 
        
    }  // end of actionPerformed() method
    
    /**
     * Only a count below two changes the widgets: it forces concatenated and disables striping. A
     * count of two or more re-enables nothing that was disabled before.
     */
    public void setDisksNum(int num) {
    	numdisks = num;
    	if (numdisks < 2) {
    		btnConcatenated.setSelected(true);
    		btnStriped.setEnabled(false);
    		txtUnitSize.setEnabled(false);
    		txtColumnNum.setEnabled(false);
    		nocSpinner.setEnabled(false);
            lblUnitSize.setEnabled(false);
            lblColumnNum.setEnabled(false);
    	}
    	
    }
    
    public VmLayoutPanel(VmVolume vol) 
    {
        // Must run before build, which parses strColumns and reads the defaults that are set here.
        initDefaults();
        currentObject = vol.getIData();
        OSType = VxVmCommon.getOSType(currentObject);
        diskGroup = vol.getDiskGroup();
        // With no disk group, numdisks keeps its default of 0, so build disables striping.
        if(diskGroup!=null)
            numdisks=diskGroup.getNumdisks();
    
        // build reads the plexes from volume, so the volume has to be stored before build is
        // called.
        volume = vol;	//remember the current volume
        build();
    } 
    
    private final void initDefaults() 
    {
        strColumns = "2";
        strStripeSize = "128";
        numdisks = 0;
        bytePerBlock = 512;
        columnMax=999;
        columnMin=2;
    }
    
}
