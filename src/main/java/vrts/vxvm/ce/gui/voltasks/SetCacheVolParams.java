/*
 * Dialog that edits a cache volume's autogrow settings (grow-by amount, maximum autogrow size and
 * high watermark) and submits them as a CVAutogrowOperation. The constructor records whether the
 * volume's disk group is an allocator disk group. That flag decides which widgets exist: spinners
 * holding percentages of the volume size, or number-plus-unit combos. Every later method branches
 * on it. initUI builds the rows and then calls setValues to load the volume's current settings;
 * the checkbox listener and setValues both drive enableComponents. OK runs doTask, which sends
 * operation code 14006 with the three values when autogrow is checked, or 14007 alone when it is
 * not.
 */
package vrts.vxvm.ce.gui.voltasks;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.StringTokenizer;

import javax.swing.JOptionPane;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

import vrts.common.ui.VCheckBox;
import vrts.common.ui.VLabel;
import vrts.common.ui.border.VBorderFactory;
import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.lang.dom.Uint64;
import vrts.ob.ci.lang.dom.UnicodeString;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.utils.ActionMenuUtility;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VDecIntTextCombo;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.widgets.VmTaskDialog;
import vrts.vxvm.util.objects2.CVAutogrowOperation;
import vrts.vxvm.util.objects2.VmVolume;

/**
 * This class implements property page to set cache volume's
 * attributes.
 */
public class SetCacheVolParams extends VmTaskDialog {

	/**
	 * Volume being edited; it is assigned in the constructor before initUI, because initUI and
	 * setValues read its properties.
	 */
	private VmVolume volObject;
	private VLabel lblAutogrowBy;
	private VLabel lblHighWatermark;
	private VLabel lblMaxAutoGrow;

	/**
	 * Created only for non-allocator disk groups and null otherwise, so every use of dcAutogrowBy
	 * and dcMaxAutogrow sits behind an isAllocDg check.
	 */
	private VDecIntTextCombo dcAutogrowBy;
	private javax.swing.JSpinner jsHighwatermark;	
	private VDecIntTextCombo dcMaxAutogrow;

	private VCheckBox vcEnableAutogrow;
	/**
	 * Created only for allocator disk groups, in place of the two combos; these spinners hold
	 * whole percentages from 0 to 100.
	 */
	private javax.swing.JSpinner jsAutogrowBy;
	private javax.swing.JSpinner jsMaxAutogrow;

	/**
	 * Created in initFields so they already exist when initUI places them and enableComponents
	 * toggles them.
	 */
	private VLabel lPerc1, lPerc2, lPerc3;
	private String disInfoMsg, enaInfoMsg;

	/**
	 * Must be set before initUI runs, since it chooses which input widgets are created and placed.
	 */
	private boolean isAllocDg;

	/**
	 * Initializes UI by placing components
	 */
	private final void initUI() {
		// set the layout of our panel
		int currentRow = 0;
		Insets  insets = new Insets( 5,5,5,5);
        	VContentPanel panel = new VContentPanel();
		this.setVContentPanel( panel);
		panel.setBorder( VBorderFactory.createTitledEtchedBorder(
                    VxVmCommon.resource.getText( "CV_SET_PARAM_BORDER_TITLE")));
		panel.setInsetConstraints( new Insets( 5,5,5,5));

		// Place Cache vol info
		// cache obj name
		panel.placeComponent(
			new VLabel( VxVmCommon.resource.getText( 
				"CACHE_OBJ_NAME")), 0, currentRow,
			1,2, 0.0, GridBagConstraints.NONE);
		VLabel vlValue=null;
		String nameStr = 
			((UnicodeString)volObject.getIData().getProperty("cachename").
			 getValue()).toString();
		panel.placeComponent( new VLabel( nameStr), 1, currentRow, 
				1,2, 0.0, GridBagConstraints.NONE);

		// region size
		if(!isAllocDg) {
			vlValue = new VLabel( VxVmCommon.resource.getText( 
				"CACHE_VOL_REGION_SIZE"));
			currentRow = currentRow + 1;
			panel.placeComponent( vlValue, 0, currentRow,
				1,2, 0.0, GridBagConstraints.NONE);
			if( volObject.getIData().getProperty("region_size") != null) {
				Uint64 regionSize = (Uint64)volObject.getIData().getProperty(
					"region_size").getValue();
				String nStr = CVAutogrowOperation.getActualValue( volObject,
					regionSize.longValue()).replace( '|', ' ');
				panel.placeComponent( new VLabel( nStr), 1, currentRow,
					1,2, 0.0, GridBagConstraints.NONE);
			}
		}
		// Separator
		panel.placeSeparator();
		// Enable Autogrow
		currentRow = currentRow + 1;
		vcEnableAutogrow = new VCheckBox(
			VxVmCommon.resource.getText( "CV_IsAutogrow"), false);
		// Unchecking disables the inputs and resets them to zero on screen. doTask ignores these
		// values when the box is unchecked.
		vcEnableAutogrow.addItemListener( new ItemListener() {
			public final void itemStateChanged( ItemEvent e) {
				if( vcEnableAutogrow.isSelected()) {
					enableComponents( true);
				} else {
					enableComponents( false);
					if( isAllocDg)  {
						jsAutogrowBy.setValue( new Integer( 0));
						jsMaxAutogrow.setValue( new Integer( 0));
					} else {
						dcAutogrowBy.getTextfield().setText( "0");
						dcMaxAutogrow.getTextfield().setText( "0");
					}
					jsHighwatermark.setValue( new Integer( 0));
				}
			}
		});
		currentRow = currentRow + 1;
		panel.placeComponent( vcEnableAutogrow, 0, currentRow, 1,2, 0.0,
			GridBagConstraints.NONE);
		// Set Autogrow By (Growby)
		lblAutogrowBy = new VLabel(
			VxVmCommon.resource.getText( "CV_AutogrowBy"));
		// Allocator groups get a 0–100 percentage spinner followed by a % label. Other groups get
		// a value combo whose text starts at "0".
		if( isAllocDg) {
			SpinnerNumberModel model = new SpinnerNumberModel( 0, 0, 100, 1);
			jsAutogrowBy = new javax.swing.JSpinner( model);
			panel.placeComponentCaption( lblAutogrowBy, jsAutogrowBy, 0,
				++currentRow, 1,1, insets);
			panel.placeComponent( lPerc1, 1, currentRow, 0, 0);
		} else {
			dcAutogrowBy = new VDecIntTextCombo();
			dcAutogrowBy.getTextfield().setText( "0");
			panel.placeComponentCaption( lblAutogrowBy, dcAutogrowBy, 0,
				++currentRow, 1,2, insets);
		}
		// Set Max Autogrow
		lblMaxAutoGrow = new VLabel(
			VxVmCommon.resource.getText( "CV_MaxAutogrowBY"));
		if( isAllocDg) {
			SpinnerNumberModel model = new SpinnerNumberModel( 0, 0, 100, 1);
			jsMaxAutogrow = new javax.swing.JSpinner( model);
			panel.placeComponentCaption( lblMaxAutoGrow, jsMaxAutogrow, 0,
				++currentRow, 1,1, insets);
			panel.placeComponent( lPerc2, 1, currentRow, 0, 0);
		}
		else {
			dcMaxAutogrow = new VDecIntTextCombo();
			dcMaxAutogrow.getTextfield().setText( "0");
			panel.placeComponentCaption( lblMaxAutoGrow, dcMaxAutogrow, 0,
				++currentRow, 1,2, insets);
		}
		// Set High water mark
		lblHighWatermark = new VLabel(
			VxVmCommon.resource.getText( "CV_Highwatermark"));
		// The high watermark is a 0–100 spinner in both modes.
		SpinnerNumberModel model = 
			new SpinnerNumberModel( 0, 0, 100, 1);
		jsHighwatermark = new javax.swing.JSpinner( model);
		panel.placeComponentCaption( lblHighWatermark, jsHighwatermark, 0,
			++currentRow, 1,1, insets);
		panel.placeComponent( lPerc3, 1, currentRow, 0, 0);
		// set the values
		setValues();
		// apply 
		showApply( false);
		// Packing comes after setValues so the dialog fits the rows added above; how many rows
		// exist depends on isAllocDg.
		pack();
	}

	/**
	 * Method to set data to UI
	 */
	private final void setValues() {
		// check if autogrow is TRUE
		if( volObject.isAutogrowEnable()) {
			// The volume size is the divisor for converting stored amounts to percentages, using
			// integer division. Example: growby 2048 on a 20480 volume gives 2048*100/20480 = 10.
			// An amount of 1000 gives 4, because 4.88 is truncated.
			long volSize = volObject.getSize();
			vcEnableAutogrow.setSelected( true);
			// GROWBY value
			long growValue = ((Uint64)volObject.getAutogrowby()).longValue();
			if( isAllocDg) {
				// need to display in % value
				growValue = growValue * 100 / volSize;
				jsAutogrowBy.setValue( new Integer( (int)growValue));
			} else {
				// The "value|unit" string is split on '|': the first token fills the text field,
				// and the second selects the unit in the combo.
				String nStr = CVAutogrowOperation.getActualValue( volObject,
					growValue);
				StringTokenizer tok = new StringTokenizer( nStr, "|");
				dcAutogrowBy.getTextfield().setText( tok.nextToken());
				dcAutogrowBy.getCombobox().setSelectedItem( tok.nextToken());
			}
			// MAX GROW value
			long maxGrowValue=((Uint64)volObject.getMaxAutogrow()).longValue();
			if( isAllocDg) {
				// need to display in % value
				maxGrowValue = maxGrowValue * 100 / volSize;
				jsMaxAutogrow.setValue( new Integer( (int)maxGrowValue));
			} else {
				String nStr = CVAutogrowOperation.getActualValue( volObject,
					maxGrowValue);
				StringTokenizer tok = new StringTokenizer( nStr, "|");
				dcMaxAutogrow.getTextfield().setText( tok.nextToken());
				dcMaxAutogrow.getCombobox().setSelectedItem( tok.nextToken());
			}
			// Highwatermark value
			int  hValue = ((Uint32)volObject.getHighwatermark()).intValue();
			jsHighwatermark.setValue( new Integer( hValue));
		} else {
			// With autogrow off, the inputs keep their initial zeros and are greyed out, and the
			// disabled info message is shown.
			enableComponents( false);
		}
	}

	/**
	 * Method called when user clicks the Help button
	 * @param e Action event.
	 */
	public void helpAction( ActionEvent e) {
        }
	
	/**
	 * User has clicked OK button.
	 * Do the task here
	 * @param e Action event.
	 */
	protected void okAction( ActionEvent e) {
		// The wait cursor covers the whole operation. Base OK handling runs only when doTask
		// succeeds, so the dialog stays open after a failure.
		setWaitCursor( true);
		if(  doTask())
			super.okAction( e);
		setWaitCursor( false);
	}

	/**
	 * User has clicked Cancel button.
	 * Just stop the processing.
	 * @param e Action event.
	 */
	protected void cancelAction( ActionEvent e) {
		super.cancelAction( e);
	}

	// converts a percentage of the given size to a value rounded up to a multiple of 16
	private final String getBlockValueForAlloc( String value, long size) {
		// The int percentage is multiplied by the long size, so the product is computed as a long.
		// It is divided by 100 and then rounded up to a multiple of 16. Example: "10" with size
		// 20500 gives 205000, then 2050, remainder 2, so 2050 + 14 = 2064.
		long val = new Integer( value).intValue() * size;
		val = val / 100;
		int rem = (int)(val % 16);
		if( rem != 0)
			val = val + (16 - rem);
		return new StringBuffer().append( val).toString();
	}

	/**
	 * Method sets values to the cache volume object.
	 * Note: Call doTask when either Disabling or Enabling the Autogrow
	 */
	private final boolean doTask() {
		CVAutogrowOperation cvAutogrowOp = null;
		try {
			// Get values to be set
			String     autogrowBy = null;
			String     maxAutogrow = null;
			// Values are gathered only when autogrow is checked. Allocator percentages become
			// block counts via getBlockValueForAlloc; other amounts are the typed text with
			// findUnit's suffix for the selected unit appended.
			if( vcEnableAutogrow.isSelected()) {
				long volSize = volObject.getSize();
				if( isAllocDg)
					autogrowBy = getBlockValueForAlloc(
						jsAutogrowBy.getValue().toString(), volSize);
				else
					autogrowBy = new StringBuffer().append(
						dcAutogrowBy.getText()).append(
						CVAutogrowOperation.findUnit( 
						dcAutogrowBy.getSelectedItem())).toString();
				int highwatermark = 
					Integer.parseInt( jsHighwatermark.getValue().toString());
				if( isAllocDg) 
					maxAutogrow = getBlockValueForAlloc(
						 jsMaxAutogrow.getValue().toString(), volSize);
				else {
					// An empty max autogrow text is passed on as an empty string with no unit
					// suffix appended.
					maxAutogrow = 	dcMaxAutogrow.getText();
					if( maxAutogrow.length() > 0)
						maxAutogrow = new StringBuffer().append( maxAutogrow).
							append(CVAutogrowOperation.findUnit(
							dcMaxAutogrow.getSelectedItem())).toString();
				}
				// Using CV  calls
				cvAutogrowOp = 
					new CVAutogrowOperation( volObject, 14006, isAllocDg);
				cvAutogrowOp.setAutogrowBy( autogrowBy);
				cvAutogrowOp.setHighWatermark( highwatermark);
				cvAutogrowOp.setMaxAutogrow( maxAutogrow);
			} else {
				cvAutogrowOp = new CVAutogrowOperation( volObject, 
					14007, isAllocDg);
			}
			// A result of 0 counts as success, and the volume's cached action-menu data is then
			// invalidated. Any other result returns false with no message shown.
			if( cvAutogrowOp.doOperation().getResult() == 0) {
                		ActionMenuUtility.invalidateCache( volObject.getIData());
				return true;
			} else {
				return false;
			}
		} catch( XError xerr) {
			// An XError is logged and shown in an error dialog; the method then falls through to
			// return false.
			Bug.log( xerr);
			VOptionPane.showMessageDialog( this, xerr.getMessage(),
                            VxVmCommon.resource.getText( "ERROR_ID"),
			    JOptionPane.ERROR_MESSAGE);
		}
		return false;
	}

	/**
	 * Method handles enabling/ disabling of all components
	 * except GROW BY checkbox.
	 * @param setTrue boolean true/ false
	 */
	private final void enableComponents( boolean setTrue) {
		// Every input except the checkbox is toggled. The allocator branch touches only the
		// spinners and the other branch only the combos, because the unchosen set is never
		// created. The info message is switched to match.
		lblAutogrowBy.setEnabled( setTrue);
		lblHighWatermark.setEnabled( setTrue);
		lblMaxAutoGrow.setEnabled( setTrue);
		if( isAllocDg) {
			jsAutogrowBy.setEnabled( setTrue);
			jsMaxAutogrow.setEnabled( setTrue);
			lPerc1.setEnabled( setTrue);
			lPerc2.setEnabled( setTrue);
		}
		else {
			dcMaxAutogrow.setEnabled( setTrue);
			dcAutogrowBy.setEnabled( setTrue);
		}
		jsHighwatermark.setEnabled( setTrue);
		lPerc3.setEnabled( setTrue);
		if( !setTrue)
			setInfoMessage( disInfoMsg);
		else
			setInfoMessage( enaInfoMsg);
	}

	/**
	 * private method we use to init all of the members
	 * either to null or to a value
	 */
	private final void initFields() {
		// This runs before volObject and isAllocDg are assigned; the false value set here is
		// replaced in the constructor.
		vcEnableAutogrow = null;
		lPerc1 = new VLabel( "%");
		lPerc2 = new VLabel( "%");
		lPerc3 = new VLabel( "%");
		disInfoMsg = VxVmCommon.resource.getText( "CV_SET_PARAM_DIS_INFO");
		enaInfoMsg = VxVmCommon.resource.getText( "CV_SET_PARAM_ENA_INFO");
		isAllocDg = false;	
	}

	/**
	 * Construction
	 */
    	public SetCacheVolParams( VBaseFrame parent, VmVolume volObject_) {
        	// Order matters: initFields creates the % labels and messages, then volObject and
        	// isAllocDg are set, and only then does initUI build the widgets that depend on both.
        	super( parent, true, "VmVolumeUsageDialog_TITLE", volObject_);
		// init fields
		initFields();
		volObject = volObject_;
		isAllocDg = volObject.getDiskGroup().isAllocatorDiskGroup();
		initUI();
	}
}
