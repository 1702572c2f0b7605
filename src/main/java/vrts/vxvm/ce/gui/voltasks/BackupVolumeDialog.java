/*
 * Collects backup settings for a volume and starts an external backup program with them. The
 * constructor calls initWidgets for the labels, radio buttons and the three settings-fed fields.
 * It then lays out the two server options above five captioned text fields and packs the dialog.
 * OK and Apply both run doTask, which reads the fields at that moment. It builds either a
 * BackupExec or a NetBackup argument list, depending on the selected option, then logs the command
 * and launches it.
 */
package vrts.vxvm.ce.gui.voltasks;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.ButtonGroup;

import vrts.common.ui.VLabel;
import vrts.common.ui.VPanel;
import vrts.common.ui.frame.VBaseFrame;
import vrts.onegui.vm.util.VGuiGlobals;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VoRadioButton;
import vrts.onegui.vm.widgets.VoTextField;
import vrts.util.Bug;
import vrts.vxvm.ce.gui.widgets.VmTaskDialog;
import vrts.vxvm.util.objects2.VmVolume;

public class BackupVolumeDialog
    extends VmTaskDialog {
  private VmVolume vol;
  private GridBagConstraints gbc;
  private VoTextField mBackupServerName;
  private VoTextField mBackupUserName;
  private VoTextField mBackupPassword;
  private VoTextField mBackupMachineName;
  private VoTextField mBackupDrive;
  private VoTextField mBackupDirectory;
  private VoTextField mBackupFileType;
  private VoTextField mBackupJob;
  private VLabel lbBackupMachineName;
  private VLabel lbBackupDrive;
  private VLabel lbBackupDirectory;
  private VLabel lbBackupFileType;
  private VLabel lbBackupJob;
  /**
   * Both options join bkGroup, so selecting one clears the other; doTask tests only beOption, so
   * any state where it is unselected runs NetBackup.
   */
  private VoRadioButton beOption;
  private VoRadioButton nbOption;
  private ButtonGroup bkGroup;
  private GridBagLayout gbl;

  /**
   * Updates only the position and span of the shared gbc object, leaving its other constraint
   * values as they were.
   */
  private final void setCons(int gridx, int gridy, int gridwidth,
                             int gridheight) {
    gbc.gridx = gridx;
    gbc.gridy = gridy;
    gbc.gridwidth = gridwidth;
    gbc.gridheight = gridheight;
  }

  public void helpAction(ActionEvent evt) {}

  /**
   * doTask returns false only when the launch failed, and OK then leaves the dialog open.
   */
  protected void okAction(ActionEvent evt) {
    setWaitCursor(true);
    if (doTask()) {
      super.okAction(evt);
    }
    this.setWaitCursor(false);
  }

  protected void applyAction(ActionEvent evt) {
    setWaitCursor(true);
    // Apply ignores doTask's result and always runs the base apply handling, so a failed launch
    // shows up only in the log.
    doTask();
    super.applyAction(evt);
    this.setWaitCursor(false);
  }

  /**
   * cmdStr only feeds the log line, while cmdArgs goes to exec as an array, so each field value
   * reaches the program as one argument even if it contains spaces.
   */
  public boolean doTask() {
	  String tempDrive = "";
    String cmdStr = "";
    String[] cmdArgs;
    String logStr;
    if( beOption.isSelected() ) {
    	cmdStr= "backup nt";
    	cmdStr = cmdStr + " " + mBackupServerName.getText();
    	cmdStr = cmdStr + " " + mBackupUserName.getText();
    	// remember where the password sits so it can be masked in the log
    	int pwStart = cmdStr.length() + 1;
    	cmdStr = cmdStr + " " + mBackupPassword.getText();
    	int pwEnd = cmdStr.length();
    	cmdStr = cmdStr + " " + mBackupMachineName.getText();
    	cmdStr = cmdStr + " " + mBackupDrive.getText();
    	cmdStr = cmdStr + " " + mBackupDirectory.getText();
    	cmdStr = cmdStr + " " + mBackupFileType.getText();
    	cmdStr = cmdStr + " " + mBackupJob.getText();
    	// Example: server srv and user usr give "backup nt srv usr" (17 characters), so pwStart is
    	// 18; password pw makes pwEnd 20, and the log shows "backup nt srv usr ****" followed by
    	// the remaining fields. An empty password still logs as ****.
    	logStr = cmdStr.substring(0, pwStart) + "****" + cmdStr.substring(pwEnd);
    	// Same order as cmdStr: command, sub-command, server, user, password, machine, drive,
    	// directory, files and job.
    	cmdArgs = new String[] {
    		"backup", "nt",
    		mBackupServerName.getText(),
    		mBackupUserName.getText(),
    		mBackupPassword.getText(),
    		mBackupMachineName.getText(),
    		mBackupDrive.getText(),
    		mBackupDirectory.getText(),
    		mBackupFileType.getText(),
    		mBackupJob.getText() };
    } else {
    	cmdStr = "bpbackup";
    	// NetBackup uses only the drive, directory and files fields, joined as
    	// drive:\directory\files; for example C, data and *.txt give C:\data\*.txt as the single
    	// argument.
    	tempDrive = mBackupDrive.getText();
		tempDrive = tempDrive + ":" + "\\";
		tempDrive = tempDrive + mBackupDirectory.getText();
		tempDrive = tempDrive + "\\" + mBackupFileType.getText();
    	cmdStr = cmdStr + " " + tempDrive;
    	logStr = cmdStr;
    	cmdArgs = new String[] { "bpbackup", tempDrive };
    }
    Bug.log("^^^^ cmdStr "+logStr);
    Runtime rt = Runtime.getRuntime();
    try {
		// exec does not wait for the process. Its exit status and output are never checked, and
		// only a launch failure is logged and returned.
		rt.exec(cmdArgs);
	  } catch (Exception ex)  {
		  // An exception from exec, such as a program that cannot be found, is logged and reported
		  // as false.
		  Bug.log("&&&&& ERROR "+ex);
		  return false;
	  }
    
    return true;
  }    

  /**
   * Creates everything the constructor's layout uses except the five visible text fields, which
   * placeCaption creates.
   */
  private final void initWidgets() {
	  
	  // The user cannot edit these three values in the dialog, so the backup nt branch sends them
	  // as set in the vrts.backup.server, vrts.backup.user and vrts.backup.password settings, or
	  // as given here when a setting is absent.
	  mBackupServerName = new VoTextField (System.getProperty("vrts.backup.server", "backuphost.example"));
	  mBackupUserName = new VoTextField (System.getProperty("vrts.backup.user", "backuphost.example/administrator"));
	  mBackupPassword = new VoTextField (System.getProperty("vrts.backup.password", "*"));  
// server name, user name and password fields are not placed in the dialog

	  lbBackupMachineName = new VLabel("Machine to Backup: ");
	  lbBackupDrive = new VLabel("Drive to Backup: ");
	  lbBackupDirectory = new VLabel("Directory to Backup: ");
	  lbBackupFileType = new VLabel("Files to Backup: ");
	  lbBackupJob = new VLabel("Backup Job: ");
	  
	  beOption = new VoRadioButton("Use BackupExec Server");
	  nbOption = new VoRadioButton("Use NetBackup Server");
	  bkGroup = new ButtonGroup();
  }

  public BackupVolumeDialog(VBaseFrame frame, VmVolume vol) {
    super(frame,false, "BackupVolumeDialog_TITLE", vol);
    
    initWidgets();

    this.vol = vol;

    VContentPanel contentPanel = new VContentPanel();
    VPanel radioPanel = new VPanel(new GridBagLayout());
    
    
    // beOption starts selected, so confirming without touching the options runs the BackupExec
    // command.
    bkGroup.add(beOption);
    beOption.setSelected(true);
    radioPanel.add(beOption, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
                                                GridBagConstraints.SOUTHWEST,
                                                GridBagConstraints.NONE,
                                  new Insets(0, 0, 0, 0), 0, 0));
    bkGroup.add(nbOption);
    nbOption.setSelected(false);
    radioPanel.add(nbOption, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0,
                                                GridBagConstraints.SOUTHWEST,
                                                GridBagConstraints.NONE,
                                  new Insets(0, 0, 0, 0), 0, 0));
    
    contentPanel.add(radioPanel);
    
    // Each placeCaption call adds its label row to the content panel and returns the text field
    // that doTask later reads.
    mBackupJob = contentPanel.placeCaption (
    	      lbBackupJob, 0, 1, 1,
    	      0,
    	      25, null,
    	      VGuiGlobals.insets_5_0_0_0);

    mBackupMachineName = contentPanel.placeCaption (
  	      lbBackupMachineName, 0, 2, 1,
  	      0,
  	      25, null,
  	      VGuiGlobals.insets_5_0_0_0);
    
    mBackupDrive = contentPanel.placeCaption (
    	      lbBackupDrive, 0, 3, 1,
    	      0,
    	      25, null,
    	      VGuiGlobals.insets_5_0_0_0);

    mBackupDirectory = contentPanel.placeCaption (
  	      lbBackupDirectory, 0, 4, 1,
  	      0,
  	      25, null,
  	      VGuiGlobals.insets_5_0_0_0);
    
    mBackupFileType = contentPanel.placeCaption (
    	      lbBackupFileType, 0, 5, 1,
    	      0,
    	      25, null,
    	      VGuiGlobals.insets_5_0_0_0);

    
    setVContentPanel(contentPanel);
    pack();

  }



}
