package vrts.vxvm.ce.gui.objview;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DragSourceEvent;
import java.awt.dnd.DragSourceListener;
import java.awt.dnd.DropTarget;
import java.awt.dnd.InvalidDnDOperationException;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.geom.Rectangle2D;
import java.io.IOException;
import java.io.Serializable;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.utils.MenuUtility;
import vrts.onegui.util.GraphicsUtil;
import vrts.onegui.util.NumUtil;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.onegui.vm.util.VColorUtil;
import vrts.onegui.vm.util.VGuiUtil;
import vrts.onegui.vm.util.VNumUtil;
import vrts.onegui.vm.util.VUpdateLock;
import vrts.salloc.common.AllocatorHelper;
import vrts.salloc.common.AllocatorRequestHandler;
import vrts.util.Bug;
import vrts.util.objects.VISISObject;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.ce.gui.objview.dnd.VmClipContainer;
import vrts.vxvm.ce.gui.objview.dnd.VmDndTarget;
import vrts.vxvm.ce.gui.objview.dnd.VmDndWatcher;
import vrts.vxvm.ce.gui.util.VmObjectSelection;
import vrts.vxvm.ce.gui.util.VmObjectSelectionChangedEvent;
import vrts.vxvm.ce.gui.util.VmObjectSelectionChangedListener;
import vrts.vxvm.ce.gui.util.VxGuiUtil;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.event.VmSubdiskListener;
import vrts.vxvm.util.objects2.Gap;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmMisc;
import vrts.vxvm.util.objects2.VmObject;
import vrts.vxvm.util.objects2.VmPlex;
import vrts.vxvm.util.objects2.VmProgress;
import vrts.vxvm.util.objects2.VmRegion;
import vrts.vxvm.util.objects2.VmSubdisk;
import vrts.vxvm.util.objects2.VmSubdiskMove;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmWinPartition;

/**
 * This class represents one region (subdisk, gap or partition) within a
 * plex, or within a disk.
 */
public class VmDiskRegionBox
  extends VxStorageBox
  implements MouseListener, VmSubdiskListener, Serializable,
	     VmDndTarget, VmObjectSelectionChangedListener, MouseMotionListener {

  /** Shared buffer for the display text. */
  private static StringBuffer	sb = new StringBuffer();
  /** Shared buffer for the HTML tooltip text. */
  private static StringBuffer	tb = new StringBuffer();
  boolean USEDND;
  private boolean		used;
  public boolean		dissociated;
  public boolean volume_detail;
  public boolean volume_display_full;
  private boolean		usedByPlex;
  private VmKeyWatcher	kw;
  private VmDndWatcher	dndw;
  private Color		unusedColor;
  private Color		disColor;
  private Color		oddColumnColor;
  private Color		evenColumnColor;
  private Color		volumeBarColor;

  /** The Vm Object we represent. */
  public  VmRegion	rprops;

  /** The plex that this subdisk belongs to. */
  VmPlex		plex;

  /** The size of this subdisk, in blks. */
  long			size;

  /** The name of this subdisk. */
  String		name;
  private String    sName;
  private String    sType;
  private String    sStatus;
  private String    sVSize;
  private String    sSDsize;
  boolean           bActive;

  /** The repository of box objects. */
  private VxBoxRepository repository;

  /** The selection used by this component. */
  VmObjectSelection	selection;

  private VmMouseWatcher	mw;

  /**
   * Our column index within the plex of which we are a part.
   */
  private int column;

  DragSource  dragSource;
  DropTarget  dropTarget;
  DSListener  dsListener;
  DGListener  dgListener;
  int         dragAction;
  VmVolume    volume;
  String      volumename;
  String      volumetype;
  VmMisc      sessionInfo;
  int         blksz;

    /**
     * Build the display text of this box.  The HTML tooltip text is
     * built into tb at the same time.
     */
    public String buildText() {
        
        // sb and tb are static and shared by every box. cleanup() sets sb to null for all
        // instances, so every user of sb recreates it before appending.
        if (sb == null) {
            sb = new StringBuffer();
        }
        sb.setLength(0);
        
        if (tb == null) {
            tb = new StringBuffer();
        }
        // The tooltip HTML is left in the shared tb. Callers read it with tb.toString() right
        // after buildText(), before any other box rebuilds its text.
        tb.setLength(0);
        tb.append("<html>");

        if( ((Boolean)VxVmCommon.vup.get("expandedViewSubdiskFill")).booleanValue() ) {
        	center_text = true;
        }
        
        this.volume_detail = ((Boolean)VxVmCommon.vup.get("diskViewVolumeDetail")).booleanValue();
        this.volume_display_full = ((Boolean)VxVmCommon.vup.get("diskViewShowFullVolumeInfo")).booleanValue();

        if (rprops != null) {
        	size = rprops.getSize();
        }
        // In volume detail mode the shown size is capped at the volume size. For example, a 2048
        // block region of a 1024 block volume is shown as 1024 blocks. A failure of the subdisk
        // query above is logged only under DEBUGLOG and does not stop the build.
        if( this.volume_detail == true && volume != null){
            try {
            	volume.getDataSubdisksForVolume().size();
            } catch (Exception ex) {
            	if (Bug.DEBUGLOG) {
            		Bug.log(ex);
            	}
            }
            
    		if(  size > volume.getSize() ){
    			size = volume.getSize();
    		}
    	}
            	
        // When rprops is null, volume must be non-null here.
        if (rprops != null) {
        	VxVmCommon.getOSType(rprops.getIData());
        } else {
        	VxVmCommon.getOSType(volume.getIData());
        }

          String            sizestr;
          
          sizestr = VNumUtil.sizeToGridDisplayUnits(size,
                                                    VxGuiUtil.getDisplaySizeUnit(),
                                                    VNumUtil.SHORT_DISPLAY,
                                                    VxGuiUtil.getDetailedSizePrecision(), blksz );
          
          String sizestrvolume;

          if(volume != null){
              sizestrvolume = VNumUtil.sizeToGridDisplayUnits(volume.getSize(),
                        VxGuiUtil.getDisplaySizeUnit(),
                        VNumUtil.SHORT_DISPLAY,
                        VxGuiUtil.getDetailedSizePrecision(), blksz );
          } else {
              sizestrvolume = null;
          }

          // sVSize is null when there is no volume, so getDispVSize() can return null.
          sVSize = sizestrvolume;
          sSDsize = sizestr;
        // Plex view always produces three lines: name, size, and then either the column or a
        // single space.
        if( usedByPlex && used ){
                sb.append( getSDName());
                sb.append("\n"); 
                sb.append( sizestr);
                
                tb.append( getSDName());
                tb.append( "<br>");
                tb.append( sizestr);
                if( hasPlexColumn( volume, rprops) ){
                    // This cast relies on hasPlexColumn() having returned true for this rprops.
                    int columnNum = ((VmSubdisk) rprops).getColumn();
                    String columnStr = (VxVmCommon.resource.getText("VmDiskRegionBox_COLUMN") + " " + columnNum);
                    sb.append( "\n");
                    sb.append( columnStr);
                    
                    tb.append( "<br>");   
                    tb.append( columnStr);
                } else {
                    sb.append( "\n");
                    sb.append( " ");
                    
                    tb.append( "<br>");
                    tb.append( " ");
                }
        } else {
            if ( used ){
                if (volume != null) {
                    if( volume_detail == true ) {
                    	  sName = volume.getName();
                          sb.append(volume.getName());
                          sb.append(" (");
                          
                          tb.append(volume.getName());
                          tb.append(" (");
                        
                        sType = "";
                        // The first matching role wins, in this order: DRL, DCO, cache object,
                        // snapshot, RAID-5 log. Otherwise the volume type is shown.
                        if (rprops instanceof VmSubdisk) {
                        	VmSubdisk theVmSubdisk = (VmSubdisk)rprops;
                        	if (theVmSubdisk.isDRL()) {
                        		sType = VxVmCommon.resource.getText("VmDiskRegionBox_DRL");
                        		sb.append(VxVmCommon.resource.getText("VmDiskRegionBox_DRL"));
                        		
                        		tb.append(VxVmCommon.resource.getText("VmDiskRegionBox_DRL"));
                        	} else if (theVmSubdisk.isDCO()) {
                        		sType = VxVmCommon.resource.getText("VmDiskRegionBox_DCO");
                        		String dcoStr = VxVmCommon.resource.getText("VmDiskRegionBox_DCO");
                        		dcoStr = dcoStr + ' ';
                        		dcoStr = dcoStr + VxVmCommon.resource.getText("FOR_ID");
                        		dcoStr = dcoStr + ' ';
                        		dcoStr = dcoStr + volume.getDCOParentName();
                        		sb.append(dcoStr);
                        		tb.append(dcoStr);
                        	} else if (theVmSubdisk.isCacheObject()) {
                        		sType = VxVmCommon.resource.getText("VmDiskRegionBox_CACHE_OBJECT");
                        		
                        		String cacheStr = VxVmCommon.resource.getText("VmDiskRegionBox_CACHE_OBJECT");
                        		String cacheFor = volume.getCacheParentsName();
                        		// "for <parent>" is appended only when the cache parent name is
                        		// non-empty.
                        		if (cacheFor.length() > 0) {
	                        		cacheStr = cacheStr + ' ';
	                        		cacheStr = cacheStr + VxVmCommon.resource.getText("FOR_ID");
	                        		cacheStr = cacheStr + ' ';
	                        		cacheStr = cacheStr + cacheFor;
                        		}
                        		sb.append(cacheStr);
                        		tb.append(cacheStr);
                        	} else if (theVmSubdisk.isSnapshot()) {
                        		sType = VxVmCommon.resource.getText("VmDiskRegionBox_SNAPSHOT");
                        		sb.append(VxVmCommon.resource.getText("VmDiskRegionBox_SNAPSHOT"));
                        		
                        		tb.append(VxVmCommon.resource.getText("VmDiskRegionBox_SNAPSHOT"));
                        	} else if (theVmSubdisk.isRaid5Log()) {
                        		sType = VxVmCommon.resource.getText("VmDiskRegionBox_R5LOG");
                        		sb.append(VxVmCommon.resource.getText("VmDiskRegionBox_R5LOG"));
                        		
                        		tb.append(VxVmCommon.resource.getText("VmDiskRegionBox_R5LOG"));
                        	} else {
                        		sType = volume.getVolumeType();
                        		sb.append(volume.getVolumeType());
                                
                                tb.append(volume.getVolumeType());
                        	}
                        } else {
                        	sType = volume.getVolumeType();	
                        	sb.append(volume.getVolumeType());
                            
                            tb.append(volume.getVolumeType());                        	
                        }      
                        
                        sb.append(")");   
                        
                        tb.append(")");
                        
                        if( volume_display_full == true ) {
							sb.append("\n");
	                        
	                        tb.append("<br>");     
	                        
                            if (sizestrvolume != null) {
                                // OF_ID receives {0} as the region size and {1} as the volume
                                // size, both already formatted in display units.
                                Object args[] = {
                            		sizestr,
                            		sizestrvolume,
                                };
                    
                                String ofsize = MessageFormat.format(VxVmCommon.resource.getText("OF_ID"),
                                                          args);
                    
                            	sb.append(ofsize);
                                
                                tb.append(ofsize); 
                            } else {
                            	sb.append(sizestr);
                                
                                tb.append(sizestr); 
                            }
                        	  
                            sb.append("\n");
                            
                            tb.append("<br>");
                            
                        	  sStatus = "";
                        	  sStatus = volume.getVolumeStatus();
                        	  sb.append(sStatus); 
                              
                              tb.append(sStatus);
                              
                              // The active marker is only considered for partitions whose volume
                              // type int is one of these three values.
                              if( (rprops instanceof VmWinPartition) &&
                                      ( (volume.getVolumeTypeInt() == 100) || 
                                    	(volume.getVolumeTypeInt() == 102) || 
                                    	(volume.getVolumeTypeInt() == 106) ) ) {
                                  bActive = ((VmWinPartition)props).isActive();
                                  if(bActive){ 
                                      String activeStr = ", " + VxVmCommon.resource.getText("ACTIVE_ID");
                                      sb.append(activeStr);
                                  	  
                                      tb.append(activeStr);
                                  }
                              }
                              
                              sb.append("\n");
                              
                              tb.append("<br>");
                          	  
                        }
                    } else {
                    	  if( rprops instanceof VmWinPartition){
                              String reserveStr = " " + VxVmCommon.resource.getText("SIZE_ID");
                              reserveStr = reserveStr + ' ';
                              
                              sName = volume.getName();
                              sb.append(volume.getName());
                              sb.append("\n");
                              sb.append(reserveStr);
                              sb.append(sizestrvolume);
                              
                              tb.append(volume.getName());
                              tb.append("<br>");
                              tb.append(reserveStr);   
                              tb.append(sizestrvolume); 
                        } else {
                              sName = getSDName();
                              sb.append(sName); 
                              sb.append("\n");
                              sb.append(sizestr);
                           
                              tb.append(sName);
                              tb.append("<br>");
                              tb.append(sizestr);
                              if( hasPlexColumn( volume, rprops) ){
                                  int columnNum = ((VmSubdisk) rprops).getColumn();
                                  String columnStr = (VxVmCommon.resource.getText("VmDiskRegionBox_COLUMN") + " " + columnNum);
                                  sb.append( "\n");
                                  sb.append( columnStr);
                                  
                                  tb.append( "<br>");   
                                  tb.append( columnStr);
                              } else {
                                  sb.append( "\n");
                                  sb.append( " ");
                                  
                                  tb.append( "<br>");
                                  tb.append( " ");
                              }
                        }
                    }
                } else {
                	   // rprops must be non-null on this path, because its name is shown in place
                	   // of a volume.
                	   if (volume_detail == true) {
                		   if( (rprops instanceof VmWinPartition) ){
                			   sb.append(rprops.getName());
                           	  
                               tb.append(rprops.getName());
                               
                	           if( volume_display_full == true ) {
                	        	   sb.append("\n");
                               	   
                                   sb.append(" ");
                               	   
                                   sb.append("\n");
                               	   
                                   sb.append(sizestr);
                               	   
                               	   
                                   tb.append("<br>");
                               	   
                                   tb.append(" ");
                               	   
                                   tb.append("<br>");
                               	   
                                   tb.append(sizestr);
                	           }
                           } else {
              	        	   	if (volume_display_full == true) {
	                            	  sb.append(rprops.getName());
	                            	  
	                            	  sb.append(" ");
	                            	  sb.append("\n");
	                            	  
	                            	  sb.append(" ");
	                            	  sb.append("\n");
	                            	  
	                            	  sb.append(sizestr);
	                            	  
	                                
		                              tb.append(rprops.getName());
		                              
		                              tb.append(" <br>");
		                              
		                              tb.append(" ");
		                              
		                              tb.append("<br>");
		                              
		                              tb.append(sizestr);
                                } else {
                                	sb.append(rprops.getName());
                                    
    		                        tb.append(rprops.getName());
                              }
                           }
                	   } else {
                		   sb.append(rprops.getName());
                		   
                		   sb.append("\n");
                		   
                		   sb.append(sizestr);
                		   
                		   sb.append("\n");
                		   
                		   sb.append(" ");
                		   

                		   tb.append(rprops.getName());
                		   
                		   tb.append("<br>");
                		   
                		   tb.append(sizestr);
                		   
                		   tb.append("<br>");
                		   
                		   tb.append(" ");                		   
                	   }                        
                }
            } else {
            	// An unused region, such as a gap, shows either FREE_ID or its size, depending on
            	// the detail settings.
            	if (volume_detail == true) {
            		if (volume_display_full == true) {
		            	  sb.append(" ");
		            	  
		            	  sb.append("\n");
		            	  
		                  sb.append(" ");
		                  
		                  sb.append("\n");
		                  
		                  sb.append(sizestr);
		                  
		                  tb.append(" <br>");
		                  
		                  tb.append(" ");
		                  
		                  tb.append("<br>");
		                  
		                  tb.append(sizestr);
                  } else {
                	  String freeStr = VxVmCommon.resource.getText("FREE_ID");
                	  sb.append(freeStr);
                	  
                      tb.append(freeStr);
                  }
            	} else {
            		sb.append(" ");
            		
            		sb.append("\n");
            		
            		sb.append(sizestr);
            		
            		sb.append("\n");
            		
            		sb.append(" ");     
            		
           		   tb.append(" ");
            		   
            		   tb.append("<br>");
            		   
            		   tb.append(sizestr);
            		   
            		   tb.append("<br>");
            		   
            		   tb.append(" ");                		
            	}
            }
        }
        tb.append("</html>");
        
      return sb.toString();
	}

	/**
	 * Types 1, 2 and 4 always show a column. Type 8 shows one only for a subdisk whose plex type
	 * is 3, 4 or 0. A null volume or null rprops never shows one.
	 */
	private final boolean hasPlexColumn (VmVolume volume, VmRegion rprops) {
		  if( volume == null || rprops==null)
		          return false;
		  int type = volume.getType();
		  if (type == 1 || type == 2 || type == 4) {
			  return true;
		  }
		  if (type == 8) {
			  
			  if (rprops instanceof VmSubdisk) {
				  VmPlex plex = ((VmSubdisk) rprops).getPlex();
				  if (plex != null) {
					  type = plex.getType();
					  if( type == 3 || type == 4 || type == 0)
						  return true;
				  }				  
			  }
		  }				  
		  return false;

	}
  
  private final void appendGapString (StringBuffer sb)
  {

  }
  private final void buildVmDiskRegion()
  {
    setName(rprops.getName());

    // The font shrinks by 2 points on every call, so this method runs once, from the constructor.
    font =  GraphicsUtil.adjustFontSize(font, -2);
    // resetColors() fills disColor before setVolumeBarColor() reads it.
    resetColors();

    if ((rprops instanceof VmSubdisk) &&
	((VmSubdisk)rprops).getOverlay() == 1) {

      /*
       * This subdisk has been detected as an overlay.  Display the
       * overlay gif on the left hand side of the box.
       */
      String gif_name = (String)VxVmCommon.vup.get("alertGif_10");
      // Subdisks flagged as overlays show a 10x10 alert image at the left of the box.
      setImage(VxVmImages.ALERT_10.getImage());
      setBaseImageSize(10, 10);
    }
    addKeyListener(kw);
    addMouseListener(mw);
    addMouseListener(this);
  }

  /**
   * Add a subdisk listener for our VmSubdisk.
   */
  public void addSubdiskListener()
  {
    if (rprops instanceof VmSubdisk) {
      ((VmSubdisk)rprops).addSubdiskListener(this);
    }
  }

  /**
   * Remove the subdisk listener from our VmSubdisk.
   */
  public void removeSubdiskListener()
  {
    if (rprops instanceof VmSubdisk) {
      ((VmSubdisk)rprops).removeSubdiskListener(this);
    }
  }

  /**
   * Called when the object selection changes.
   */
  public void selectionChanged(VmObjectSelectionChangedEvent evt)
  {
    VmSubdisk	sd;

    Vector	selVector = evt.getSelection().getSelectionPropertiesVector();

    if (selVector == null) {
      return;
    }
    for (int i = 0; i < selVector.size(); i++) {
      if (selVector.elementAt(i) instanceof VmSubdisk) {
        sd = (VmSubdisk)selVector.elementAt(i);
      }
    }
  }

  /**
   * Used when a plex is moved from one volume to another.  This
   * routine sets the new volume parent for this plex and adds the
   * volume to each of the voltables of the disk regions that this
   * plex is part of.
   */
  public void changePlexParent(VmPlex plex)
  {
    VmVolume volume;
    VmDisk disk;
    Enumeration subdisks;
    VmDiskBox dbox;

    // The volume is switched before the disk lookup, so a region with no disk still gets the new
    // volume but no disk box table updates.
    volume = plex.getVolume();
    changeVolume(volume);

    disk = getRegionProps().getDisk();
    if (disk == null) {
      return;
    }
    // The repository holds, under the disk id, the VmDiskBox objects that get the new volume.
    subdisks = repository.get(disk.getId());
    while (subdisks.hasMoreElements()) {
      dbox = (VmDiskBox)subdisks.nextElement();
      dbox.addToVolumeTable(volume);
    }
  }

  /**
   * Reset the colors used by this object.
   */
  private final void resetColors()
  {
    if (usedByPlex) {
      unusedColor		= (Color)VxVmCommon.vup.get("plexBodyColor");
    } else {
      unusedColor		= (Color)VxVmCommon.vup.get("diskBodyColor");
    }
    disColor		= (Color)VxVmCommon.vup.get("dissociatedSubdiskColor");
    oddColumnColor		= (Color)VxVmCommon.vup.get("oddColumnColor");
    evenColumnColor		= (Color)VxVmCommon.vup.get("evenColumnColor");

    setVolumeBarColor(false);
  }

  /**
   * Set the color used for the volume bar (if we are a part of a
   * volume).  Otherwise, this color should be used for the entire
   * object.
   *
   * @param projected 		True if this is to be drawn with a
   * 				brighter color.
   */
  private final void setVolumeBarColor(boolean projected)
  {
    Color		standardcolor;

    // standardcolor starts as disColor, so a volume type int not listed below keeps the
    // dissociated color.
    standardcolor = disColor;
    // With no volume, partitions use the extended partition color, non-dissociated regions the gap
    // color, and dissociated ones disColor.
    if (volume == null) {
    	Color		basecolor;

    	if (rprops instanceof VmWinPartition) {
    		basecolor = (Color)VxVmCommon.vup.get("extendedPartitionColor");
    	} else if (dissociated == false) {
    		basecolor = (Color)VxVmCommon.vup.get("gapColor");
    	} else {
    		basecolor = disColor;
    	}

    	if (projected) {
    		volumeBarColor = VColorUtil.brighter(basecolor);
    	} else {
    		volumeBarColor = basecolor;
    	}
    	return;
    }
    switch (volume.getVolumeTypeInt()) {
    case 0:
    	standardcolor = (Color)VxVmCommon.vup.get("unknownColor");
    	break;
    case 1:
    	/*
    	 * Raid5 volume
    	 */
    	standardcolor = (Color)VxVmCommon.vup.get("raid5Color");
    	break;
    case 2:
    	/*
    	 * Stripe volume.  If there are any mirrors, use the mirrored
    	 * stripe color.  Otherwise, use the usual stripe color.
    	 */
    	if (volume.getNummirrors() > 1) {
    		standardcolor = (Color)VxVmCommon.vup.get("mirroredStripeColor");
    	} else {
    		standardcolor = (Color)VxVmCommon.vup.get("stripeColor");
    	}
    	break;
    case 3:
    	/*
    	 * Concat volume.  If there are any mirrors, use the mirrored
    	 * concat color.  Otherwise, use the usual concat color.
    	 */
    	if (volume.getNummirrors() > 1) {
    		standardcolor = (Color)VxVmCommon.vup.get("mirroredConcatColor");
    	} else {
    		standardcolor = (Color)VxVmCommon.vup.get("concatColor");
    	}
    	break;
    case 4:
    	standardcolor = (Color)VxVmCommon.vup.get("stripeMirrorColor");
    	break;
    case 5:
    	standardcolor = (Color)VxVmCommon.vup.get("concatMirrorColor");
    	break;
    case 6:
    	standardcolor = (Color)VxVmCommon.vup.get("relayoutColor");
    	break;
    case 7:
    	/*
    	 * Root volume
    	 */
    	standardcolor = (Color)VxVmCommon.vup.get("rootColor");
    	break;
    case 8:
    	/*
    	 * Mixed (multiple volume types underlie this volume)
    	 */
    	standardcolor = (Color)VxVmCommon.vup.get("mixedColor");
    	break;
    default:
    	/*
    	 * Unknown volume type.  Keep the dissociated color.
    	 */
    	break;
    }

    if (projected) {
    	volumeBarColor = VColorUtil.brighter(standardcolor);
    } else {
    	volumeBarColor = standardcolor;
    }
  }

  /**
   * Measure this box, adding room for the volume bar.
   */
  public void measure()
  {
    // Every method here takes the tree lock first and VUpdateLock second. Keep that same order in
    // any new code.
    synchronized (getTreeLock()) {
      synchronized (VUpdateLock.getVUpdateLock()) {
        super.measure();

        /*
         * Add in space for the volume bar at the top of the box.
         */
        Dimension d = getSize();
        // The bar height is added after super.measure() has set the size. For example, 40 pixels
        // plus a 5 pixel bar gives 45. Minimum and preferred sizes are set to match, so layouts
        // keep the bar.
        d.height += getBarHeight();
        setSize(d);
        setMinimumSize(d);
        setPreferredSize(d);
      }
    }
  }

  /**
   * Set the expanded state of this subdisk.
   *
   * @param state		If true, show the full expanded subdisk view.
   *				If false, show the shorthand view.
   */
  public void setExpanded(boolean state)
  {
    synchronized (getTreeLock()) {
      synchronized (VUpdateLock.getVUpdateLock()) {
        super.setExpanded(state);
      }
    }
  }

  /**
   * Show the detail of the VOLUME that owns this subdisk.
   */
  public void showVolumeDetail()
  {
    synchronized (getTreeLock()) {
      synchronized (VUpdateLock.getVUpdateLock()) {
        setText(buildText());
        setToolTipText(tb.toString());

        measure();
        invalidate();
        repaint();
        doLayout();
      }
    }
  }

  public void showFullVolumeInfo() {
    synchronized (getTreeLock()) {
      synchronized (VUpdateLock.getVUpdateLock()) {
        setText(buildText());
        setToolTipText(tb.toString());

        measure();
        invalidate();
        repaint();
        doLayout();
      }
    }  
  }
  
  /**
   * Project the change of this subdisk onto the visual display of it.
   */
  public void projectSubdiskToVolume()
  {
    synchronized (getTreeLock()) {
      synchronized (VUpdateLock.getVUpdateLock()) {
        invalidate();
        repaint();
      }
    }
  }

  /**
   * Set if we are "used" or not <i>within our current plex</i>.
   */
  public void setUsed(boolean use)
  {
    // setUsed only repaints; the text is not rebuilt.
    used = use;
    repaint();
  }

  /**
   * Return true if we are used within our own plex, false otherwise.
   */
  public boolean getUsed()
  {
    return used;
  }

  /**
   * Set the dissociated state of this subdisk.  This should be set to
   * true if the subdisk has no plex.  The dissociated color will be used
   * to show that this subdisk is dissociated from any plex.
   */
  public void setDissociated(boolean state)
  {
    dissociated = state;
    repaint();
  }

  /**
   * Return true if this subdisk has NO plex.  Return false if we do
   * have a plex.
   */
  public boolean getDissociated()
  {
    return dissociated;
  }

  /**
   * Return the subdisk's offset into the disk.
   */
  public long getDMOffset()
  {
    // rprops must be non-null, and it is null after cleanup().
    return rprops.getOffset();
  }

  /**
   * Return the size of the subdisk in BLOCKS.
   */
  public long getSDSize()
  {
    return rprops.getSize();
  }

  /**
   * Return the column for this region if it is a subdisk.  Otherwise,
   * return -1.
   */
  public int getColumn()
  {
    // Non-subdisk regions report column -1.
    if (rprops instanceof VmSubdisk) {
      return ((VmSubdisk)rprops).getColumn();
    }
    return -1;
  }

  public long getPlexOffset()
  {
    // Non-subdisk regions report plex offset -1.
    if (rprops instanceof VmSubdisk) {
      return ((VmSubdisk)rprops).getPl_offset();
    }
    return -1;
  }

  public String getSDName()
  {
  	String sdName = rprops.getName();
  	// The placeholder name "Noname" is shown as a single space.
  	if ("Noname".equals(sdName)) {
  		sdName = " ";
  	}
    return sdName;
  }
  
  /**
   * These getters return what the last buildText() stored. sName, sType and sStatus are set only
   * on some branches and may be null or stale.
   */
  public String getDispName(){
      return sName;
  }
  
  public String getDispType(){
      return sType;
  }
  
  public String getDispStatus(){
      return sStatus;
  }
  
  public String getDispVSize(){
      return sVSize;
  }
  
  public String getDispSDsize(){
      return sSDsize;
  }
  public boolean getDispActive(){
      return bActive;
  }
  /***************************************************************/
  /* VmSubdiskListener Interface.                                */
  /***************************************************************/
  /**
   * Called when items are removed from the subdisk.  Nothing is
   * done here.
   */
  public void remove(VISISObject item)
  {
  }

  /**
   * Called when the subdisk object is changed.  The text is only
   * rebuilt when the name or size has changed.
   */
  public void change(VISISObject obj)
  {
    if (!(obj instanceof VmSubdisk)) {
      return;
    }

    VmSubdisk thisSubdisk = (VmSubdisk)obj;
    boolean changed = false;

    // The comparison uses the size and name cached by setSubdiskProps() and buildText(). It runs
    // before rprops is replaced.
    changed = (thisSubdisk.getSize() != getObjectSize() ||
				!thisSubdisk.getName().equals(getObjectName()));
    rprops = thisSubdisk;
    if (changed) {
      setText(buildText());
      setToolTipText(tb.toString());

      measure();
    }
    // invalidate() runs even when nothing changed. The text is rebuilt only for a name or size
    // change.
    invalidate();
  }

  public void addTask(VmObject object, VmProgress prog)
  {
  }

  public void removeTask(VmObject object, VxObjID taskId)
  {
  }

  /**
   * Called when our disk subdisk's volume changes.
   */
  public void changeVolume(VmVolume	vol)
  {
    volume = vol;
    setText(buildText());
    setToolTipText(tb.toString());

    measure();

    invalidate();
    repaint();
    doLayout();
  }

  /**
   * Draws this item on a printer.
   */
  public void printComponent(Graphics2D g2d)
  {
    // Background rule: unused regions get unusedColor, dissociated ones get disColor, and all
    // others get evenColumnColor. In plex view, used subdisks then alternate by column parity, so
    // column 3 gets oddColumnColor.
    if( !used ){						  
      background = unusedColor;
    }  else {									    
      if (dissociated) {						
        background = disColor;
      } else {								  
        background = evenColumnColor;
      }										    
    }									
  
    if( usedByPlex && used ){
      if(rprops == null){					    
        background = evenColumnColor;			      
      } else {
        // The cast holds because the constructor sets usedByPlex to true only when rprops is a
        // VmSubdisk.
        if( NumUtil.isEven(((VmSubdisk) rprops).getColumn()) ) {
          background = evenColumnColor;				
        } else {							
          background = oddColumnColor;				
        } 
      }
    }
    printBox(g2d);
    printImage(g2d);
    if (expanded) {
      printText(g2d);
    }
  }

  /**
   * Draws this item on the screen.
   */
  public void paintComponent(Graphics g)
  {
    paintComponent(g, false);
  }

  /**
   * Paint this component on the screen.  The "dragd" parameter, if
   * set true, indicates that this component is being dragged.
   *
   * @param g				The graphics object to use when drawing.
   * @param dragd			Indicates if this component is being dragged
   *				if it is true.
   */
  public void paintComponent(Graphics g, boolean dragd)
  {
    synchronized (getTreeLock()) {
      synchronized (VUpdateLock.getVUpdateLock()) {
        if( !used ){                                              
          background = unusedColor;
        }  else {                                                                   
          if (dissociated) {                                            
            background = disColor;
          } else {                                                              
            background = evenColumnColor;
          }                                                                            
        }                                                                       
      
        if( usedByPlex && used ){
          if(rprops == null){                                          
            background = evenColumnColor;                               
          } else {
            if( NumUtil.isEven(((VmSubdisk) rprops).getColumn()) ) {
              background = evenColumnColor;                             
            } else {                                                    
              background = oddColumnColor;                              
            } 
          }
        }
        paintBox(g, dragd);

        paintImage(g);
        if (expanded) {
          paintText(g, dragd);
        }
      }
    }
  }

  /**
   * Prints the text for the expanded form of this region.
   */
  public void printText(Graphics2D g2d)
  {
    Rectangle		r = getBounds();

    if (blankBox) {
      return;
    }
    int y = r.y + line_ascent;

    /*
     * Center the text vertically.
     */
    int barHeight = getBarHeight();
    Dimension	d = getSize();
    // Vertical centering example: a 50 pixel box with 3 lines of 12 pixels starts at (50-36)/2+1 =
    // 8 below the ascent. In disk view with volume detail it moves down a further half bar.
    y += ((d.height - (num_lines * line_height)) / 2) + 1;

    /*
     * Get customer view properties, and skip a bit more if we are
     * displaying the volume details.
     */
    volume_detail = ((Boolean)VxVmCommon.vup.get("diskViewVolumeDetail")).booleanValue();
    if (volume_detail && !usedByPlex) {
    	y += (barHeight / 2);
    }

    g2d.setFont(font);
    setFontColor(g2d);

    /*
     * Print the string.  Note that we need to add in the image and
     * cap widths.
     */
    int x = r.x;
    int x_pos;
    if ((center_text) && expanded) {
      // Horizontal centering example: width 100, image 10, margin 4 and max_width 60 give
      // 10+(100-10-4-60)/2+4 = 27. printText uses bounds coordinates, while paintText starts from
      // 0.
      x_pos = x + image_width + ((d.width -
			    image_width -
			    border_margin_width -
			    max_width)/2) +
			    border_margin_width;
    } else {
      x_pos = x + image_width + border_margin_width;
    }

    for(int i=0; i < num_lines; i++) {
      // Text is drawn 2 pixels above each computed baseline.
      g2d.drawString(lines[i], x_pos, y-2);
      y += line_height;
    }
  }

  /**
   * Paints the text for the expanded form of this region.
   * <p>
   * This object simply calls paintText(Graphics g, false).
   */
  protected void paintText(Graphics g)
  {
    paintText(g, false);
  }

  /**
   * Paints the text for the expanded form of this region.
   *
   * @param g			Graphics object to draw with.
   * @param dragd		True if we are drawing this component as
   * 				though it is being dragged.
   */
  protected void paintText(Graphics g, boolean dragd)
  {
    if (blankBox) {
      return;
    }

    int y = line_ascent;

    /*
     * Center the text vertically.
     */
    int barHeight = getBarHeight();
    Dimension	d = getSize();
    y += ((d.height - (num_lines * line_height)) / 2) + 1;

    /*
     * Get customer view properties, and skip a bit more if we are
     * displaying the volume details.
     */
    volume_detail = ((Boolean)VxVmCommon.vup.get("diskViewVolumeDetail")).booleanValue();
    if (volume_detail && !usedByPlex) {
    	y += (barHeight / 2);
    }

    g.setFont(font);
    if (dragd) {
      setFontColorForDragging(g);
    } else {
      setFontColor(g);
    }

    /*
     * Print the string.  Note that we need to add in the image and
     * cap widths.
     */
    int x_pos;
    if ((center_text) && expanded) {
      x_pos = ((d.width -
		image_width -
		border_margin_width -
		max_width)/2) +
		image_width + border_margin_width;
    } else {
      x_pos = image_width + border_margin_width;
    }
    for(int i=0; i < num_lines; i++) {
      g.drawString(lines[i], x_pos, y-2);
      y += line_height;
    }
  }

  /**
   * Returns the height of the volume bar at the top of the object.
   * The height is larger if we are in full text mode.
   */
  private final int getBarHeight()
  {
    // Falls back to 5 pixels when the preference is missing or is not an Integer. A null value
    // fails at intValue() and is caught here.
    int barHeight;

    try {
        if (expanded) {
          barHeight = ((Integer)VxVmCommon.vup.get("subdiskVolumeBarHeightFull")).intValue();
        } else {
          barHeight = ((Integer)VxVmCommon.vup.get("subdiskVolumeBarHeight")).intValue();
        }
    } catch (Exception e) {
        barHeight = 5;
    }

    return barHeight;
  }

  /**
   * Draw our volume information (or other information that we want to
   * show) in a box, with the volume bar at the top.
   *
   * @param g2d				The graphics area to draw in.
   */
  public void printBox(Graphics2D g2d)
  {
    Rectangle		r = getBounds();

    /*
     * Get customer view properties, and skip everything unless we are
     * displaying the volume details.
     */
    volume_detail = ((Boolean)VxVmCommon.vup.get("diskViewVolumeDetail")).booleanValue();
    if (volume_detail && !usedByPlex) {
    	int barHeight = getBarHeight();
    	setBackgroundColor(g2d);
    	g2d.fill(new Rectangle2D.Double(r.x, r.y, r.width - 1,
    							r.height - 1));

    	if (!blankBox) {
    		setBorderColor(g2d);
    		g2d.draw(new Rectangle2D.Double(r.x, r.y, r.width - 1,
    							r.height - 1));
    	}

    	if (volume != null) {
    		setBorderColor(g2d);
    	}

    	setVolumeBarColor(false);
    	g2d.setColor(volumeBarColor);
    	g2d.fill(new Rectangle2D.Double(r.x, r.y, r.width,
    							barHeight));
    	setBorderColor(g2d);
    	g2d.draw(new Rectangle2D.Double(r.x, r.y, r.width - 1, barHeight
    			- 1));
    } else {
    	super.printBox (g2d);
    }
  }


  /**
   * Paint the box part of our graphical display.
   */
  public void paintBox(Graphics g)
  {
    paintBox(g, false);
  }


  /**
   * Paint the box part of our graphical display.
   *
   * @param 	g			Graphics object to use for drawing.
   * @param 	dragd		Boolean indicating if we are drawing this component
   * 				as if it is being dragged.
   */
  public void paintBox(Graphics g, boolean dragd)
  {
    /*
     * Return if customer view properties aren't set yet.
     */
    if (VxVmCommon.vup == null) {
      return;
    }

    /*
     * Get customer view properties, and skip everything unless we are
     * displaying the volume details.
     */
    if (VxVmCommon.vup.get("diskViewVolumeDetail") != null) {
      volume_detail = ((Boolean)VxVmCommon.vup.get("diskViewVolumeDetail"))
                                        .booleanValue();
    }
    if (volume_detail && !usedByPlex) {
    	Dimension	d = getSize();
    	int barHeight = getBarHeight();

    	if (dragd) {
    		setBackgroundColorForDragging(g);
    	} else {
    		setBackgroundColor(g);
    	}
    	g.fillRect(0, 0, d.width, d.height);

    	if (!blankBox) {
    		if (dragd) {
    			setBorderColorForDragging(g);
    		} else {
    			setBorderColor(g);
    		}
    		g.drawRect(0, 0, d.width - 1, d.height - 1);
    	}

    	if (volume != null) {
    		if (dragd) {
    			setBorderColorForDragging(g);
    		} else {
    			setBorderColor(g);
    		}
    	}

    	// While dragging, the bar color is brightened.
    	setVolumeBarColor(dragd);
    	g.setColor(volumeBarColor);
    	g.fillRect(0, 0, d.width, barHeight);

    	if (dragd) {
    		setBorderColorForDragging(g);
    	} else {
    		setBorderColor(g);
    	}
    	g.drawRect(0, 0, d.width - 1, barHeight - 1);
        // The focus ring sits inside the body, below the bar. For example, on a 100x60 box with a
        // 5 pixel bar it is drawn at (3,6), 93 wide and 47 high.
        paintFocus(g, 3, barHeight + 1, d.width - 7, (d.height - 13));
    } else {
    	super.paintBox(g);
    }
  }

  /**
   * If we have the focus, draw a rounded focus rectangle.
   *
   * @param g		The graphics object.
   * @param x		X position for the box.
   * @param y		Y position for the box.
   * @param w		Box width.
   * @param h		Box height.
   */
  public void paintFocus(Graphics g, int x, int y, int w, int h)
  {
    // The focus ring is drawn only while this box is the focus owner of its frame. mousePressed
    // requests focus.
    JFrame	parent_frame = VGuiUtil.getJFrameParent(this, true);

    // Only draw the focus if we're in focus
    if (parent_frame != null && parent_frame.getFocusOwner() == this) {
      g.drawRoundRect(x, y, w, h,
		border_margin_height,
		border_margin_height);
    }
  }

  /**
   * Set the color used for the background of the box while the item
   * is being dragged.  A blank box takes its parent's background; a
   * projected box the projection color; otherwise a darker background.
   *
   * @param g		The graphics object to draw with.
   */
  protected void setBackgroundColorForDragging(Graphics g)
  {
    // A blank box with no parent falls through to the projection or darker color.
    if (blankBox) {
      /*
       * If I am a phantom, just set me the background of my
       * parent.
       */
      Component	parent = getParent();

      if (parent != null) {
        g.setColor(parent.getBackground());
        return;
      }
    }
    if (projected) {
      g.setColor(projectionColor);
    } else {
      g.setColor(VColorUtil.darker(background));
    }
  }

  /**
   * Set the color used for the border of the box while the item is
   * being dragged.
   *
   * @param g		The graphics object to draw with.
   */
  protected void setBorderColorForDragging(Graphics g)
  {
  	g.setColor(borderColor);
  }

  /**
   * Set the foreground color used for drawing within the box while
   * the item is being dragged.
   *
   * @param g		The graphics object to draw with.
   */
  protected void setFontColorForDragging(Graphics g)
  {
  	g.setColor(VColorUtil.brighter(fontColor));
  }

  /*================================================================
   * VxBox class stuff.  This section should be standard on the
   * various VxBox subclasses (although block comment is not included).
   *================================================================
   */

  /**
   * Set the region object associated with this representation.
   */
  public void setSubdiskProps(VmRegion props)
  {
    // props must be non-null. plex is updated only for subdisks, and any other region type keeps
    // the previous plex.
    rprops = props;
    if(rprops instanceof VmSubdisk ){
      plex = ((VmSubdisk)rprops).getPlex();
    }
    size = rprops.getSize();
    name = rprops.getName();
    // "Noname" is cached as a single space, the same mapping getSDName() uses.
    if ("Noname".equals(name)) {
    	name = " ";
    }
  }

  /**
   * Return the node that this representation is pointing to.
   */
  public VmRegion getRegionProps() {
    return(rprops);
  }

  VmPlex getPlex()
  {
    return(plex);
  }

  long getObjectSize()
  {
    return(size);
  }
  
  String getObjectName()
  {
    return(name);
  }

  public String getInfoText()
  {

    if (sb == null) {
      sb = new StringBuffer();
    }
    sb.setLength(0);

    if (rprops instanceof VmSubdisk) {
      sb.append("Subdisk: ");
    }

    sb.append(rprops.getName());
    if (usedByPlex) {
      // These casts rely on usedByPlex being true only for subdisks.
      sb.append("  column=");   sb.append(((VmSubdisk)rprops).getColumn());
      sb.append("  offset="); sb.append(((VmSubdisk)rprops).getPl_offset());
    } else {
      sb.append("  offset="); sb.append(rprops.getOffset());
    }
    sb.append("  size=");
    String sizestr = VNumUtil.sizeToGridDisplayUnits(rprops.getSize(),
            VxGuiUtil.getDisplaySizeUnit(), VNumUtil.SHORT_DISPLAY, 
            VxGuiUtil.getDetailedSizePrecision(), blksz );
    sb.append(sizestr); 


    return sb.toString();
  }

  /**
   * Show the popup menu for the current selection.
   */
  public void doPopup(MouseEvent	evt)
  {

    int x = evt.getX();
    int y = evt.getY();

    // A right click on an unselected box selects it first, so the menu covers it.
    if (isSelected() == false) {
      setSelected(true);
    }

    Vector selVector = selection.getSelectionPropertiesVector();

    //
    // Check if there are any gaps in the selection.
    //
    boolean                 has_gap = false;
    IData                   id = null;
    int                     size  = selection.size();
    // The scan stops at the first gap or the first subdisk. A subdisk that comes before a gap in
    // the selection ends the scan with has_gap still false.
    for (int i = 0; i < size && has_gap == false; i++) {
	id = selection.getDataAt(i);
	if (id.isA(Codes.vrts_vxvm_gap)) {
	    has_gap = true;
	} else if (id.isA(Codes.vrts_vxvm_subdisk)) {
	    break;
        }
    }

    //
    // When volume details are shown, build a menu for the volumes
    // owning the selected subdisks.
    // 
    VmVolume                mvol = null;
    JPopupMenu              vmpo = null;
    volume_detail = ((Boolean)VxVmCommon.vup.get("diskViewVolumeDetail")).booleanValue();
    if (volume_detail && !usedByPlex) {
    	Vector			volumes = createVolumeSelectionFromSubdisk(selection);
    	int			sz = volumes.size();
    	if (sz == 0) {
    		if (has_gap) {
    			getCustomizedPopupMenu(((VmObject)selVector.elementAt(0)).getIData());
    		} else if (Bug.DEBUGWARN) {
    			Bug.warn(this, "oops no volume for subdisks");
    		}
    	} else if (sz > 1) {
    		Vector	data_vector = new Vector();
    		for (int i = 0; i < volumes.size(); i++) {
                    mvol = (VmVolume)volumes.elementAt(i);
                    data_vector.add(mvol.getIData());
    		}
    		vmpo = getCustomizedPopupMenu (data_vector);
    	} else {
    		mvol = (VmVolume)volumes.elementAt(0);
    		vmpo = getCustomizedPopupMenu(mvol.getIData());
    	}
    }


    // Several selected objects get one menu built from all their IData. When no menu is returned,
    // nothing is shown.
    if (vmpo == null && selVector.size() > 1) {
        Vector	data_vector = new Vector();
        for (int i = 0; i < selVector.size(); i++) {
            data_vector.add(((VmObject)selVector.elementAt(i)).getIData());
        }
        vmpo = getCustomizedPopupMenu(data_vector);
    } else if (vmpo == null) {
        vmpo = getCustomizedPopupMenu (((VmObject)(selVector.elementAt(0))).getIData());
    }
    if (vmpo == null) {
      return;
    }
    Point p = MenuUtility.getDesiredPopupMenuLocation(evt,vmpo);
    vmpo.show(this,p.x,p.y);
  }


  /**
   * Creates a volume selection vector from the current object
   * selection.  Iterates across all subdisks in the selection, and
   * collects the volumes of their plexes.
   *
   * @param selection		Object selected selection.
   * @return			The volume selection.
   */
  public static Vector createVolumeSelectionFromSubdisk(VmObjectSelection	selection)
  {
    // A volume is added once per selected subdisk, so two subdisks of one volume yield two
    // entries. The capacity of 100 is not a limit.
    Vector			volList = new Vector(100);

    selection.getSelectionPropertiesVector();
    int sz = selection.size();

    for (int i = 0; i < sz; i++) {
      if (selection.getPropertyAt(i).getIData().isA(Codes.vrts_vxvm_subdisk)) {
        VmPlex	plex = ((VmSubdisk)selection.getPropertyAt(i)).getPlex();
        if (plex != null) {
          VmVolume	volume = plex.getVolume();
          if (volume != null) {
            volList.addElement(volume);
          }
        }
      }
    }
    return volList;
  }


  /**
   * Process a drop of a subdisk onto this region.
   */
  public void processDrop()
  {

    JFrame parentf = VGuiUtil.getJFrameParent(this, true);
    // Checks run in this order, and the first failure shows a message and returns: the target must
    // be a Gap, the clipboard must hold a VmSubdisk, both must be in the same disk group, and the
    // gap must be at least as large as the subdisk. For example, a 1000 block gap accepts a 1000
    // block subdisk but rejects one of 1001 blocks.
    String title = VxVmCommon.resource.getText("VmDiskRegionBox_SUBDISK_MOVE");

    if (! (rprops instanceof Gap )) {
	VOptionPane.showMessageDialog(parentf, 
			VxVmCommon.resource.getUMIMessage("VmDiskRegionBox_DROP_TARGET_TYPE", 1),
			VxVmCommon.resource.getText("PRODUCT_NAME"), 2);
	return;
    }

    Gap               gap;
    
    //
    // Grab the region to which we are moving
    //
    gap = (Gap) rprops;

    //
    // Confirm that the item that we have found in our system
    // clipboard was a subdisk.
    //
    VmObject cont = null;
    cont = VmClipContainer.getContents();
    if (! (cont instanceof VmSubdisk )) {
	VOptionPane.showMessageDialog(parentf, 
			VxVmCommon.resource.getUMIMessage("VmDiskRegionBox_DRAG_SOURCE_TYPE", 1),
			VxVmCommon.resource.getText("PRODUCT_NAME"), 2);
	return;
    }

    VmSubdisk sd = null;
    sd = (VmSubdisk) cont;	

    //
    // See that the subdisks and the moveable region are of the same disk group
    //
    if (!gap.getDiskGroup().equals(sd.getDiskGroup())) {
	VOptionPane.showMessageDialog(parentf, 
			VxVmCommon.resource.getUMIMessage("VmDiskRegionBox_WRONG_DISKGROUP", 1),
			VxVmCommon.resource.getText("PRODUCT_NAME"), 2);
	return;
    }

    //
    // Check that the size of the target is large enough for the dragged subdisk 
    //
    if (gap.getSize() < sd.getSize()) {
	VOptionPane.showMessageDialog(parentf, 
			VxVmCommon.resource.getUMIMessage("VmDiskRegionBox_DROP_TARGET_SIZE", 1),
			VxVmCommon.resource.getText("PRODUCT_NAME"), 2);
	return;
    }


    /*
     * If this subdisk is from a disk that is under VxVM, we will undergo
     * a move.  If the disk is allocator managed, we evacuate it instead.
     */
    if (sd.getDisk().isAllocatorDisk()) {
    	/*
    	 * Evacuate it now.
    	 */
    	try {
    		AllocatorRequestHandler arh = new AllocatorRequestHandler(sd.getIContainer());
    		VmDiskGroup dg = sd.getDiskGroup();
    		VmVolume volume = sd.getVolume();
    		VmDisk toDisk = gap.getDisk();
            ArrayList aList = new ArrayList();
            aList.add(toDisk.getDmname());   
            String useRule = AllocatorHelper.generateUseStorageRule(aList);
    		arh.evacuateObject(dg.getName(), volume.getName(), sd.getName(), 5, useRule, null);
    	} catch (XError xer) {
    		Bug.log(xer);
    		VOptionPane.showMessageDialog(parentf, xer.getMessage(), title, 2);
    	}
    } else {
        /*
         * Otherwise, move the subdisk.
         */
    	try {
    		VmSubdiskMove op = sd.moveOp();

    		op.setDest_diskid(gap.getDisk());
    		op.setDmoffset(gap.getOffset());
    		// The move is started asynchronously, so doOperation returns before the subdisk has
    		// moved.
    		op.setAsynchronous(true);
    		op.doOperation();
    	} catch (XError xer) {
    		Bug.warn(xer);
    		VOptionPane.showMessageDialog(parentf, xer.getMessage(), title, 2);
    	}
    }
  }

  /*================================================================
   * Object class stuff.
   *================================================================
   */

  /**
   * Return a string identifying this object type.
   */
  public String toString()
  {
    // sb may have been nulled by cleanup() of any box, so it is recreated here.
    if (sb == null)
        sb = new StringBuffer();
    sb.setLength(0);
    sb.append("VmDiskRegionBox: ");
    if( rprops != null ){
        sb.append(rprops.getName());
    }
    return(sb.toString());
  }



	public void mouseReleased(MouseEvent e) {}
	public void mouseEntered(MouseEvent e) {}
	public void mouseClicked(MouseEvent e) {}
	public void mouseExited(MouseEvent e) {}

	public void mousePressed(MouseEvent me) {
		// Taking focus on press lets paintFocus() draw the ring.
		requestFocus();
	}

  /**
   * Notify our dnd watcher of where the box is located within the
   * viewport.  This will allow it to "move" with the box when
   * scrolling.
   */
  public void notifyDndWatcher(int pos)
  {
    if (dndw != null) {
      dndw.resetOffset(pos);
    }
  }

  /**
   * Listeners are removed before the watcher fields are nulled. After cleanup rprops, selection
   * and repository are null, so methods that use them must not be called again. sb is static, so
   * setting it to null here affects every instance.
   */
  public void cleanup()
  {
    if (Bug.DEBUGFINALIZE) {
      Bug.finalize(new StringBuffer("Cleanup: ").append(getClass().getName()).append('[')
                   .append(getName()).append(']').toString());
    }
    super.cleanup();

    if (selection != null) {
      selection.removeVmObjectSelectionChangedListener(this);
    }

    removeMouseListener(this);
    if (dndw != null) {
      removeMouseMotionListener(dndw);
      removeMouseListener(dndw);
      dndw.cleanup();
      dndw = null;
    }
    if (kw != null) {
      removeKeyListener(kw);
      kw.cleanup();
      kw = null;
    }
    if (mw != null) {
      removeMouseListener(mw);
      mw.cleanup();
      mw = null;
    }
    repository = null;
    rprops = null;
    selection = null;
    sb = null;
    dropTarget = null;
    dragSource = null;
    dsListener = null;
    dgListener = null;
  }


    /********************************************************************
     * Transferable methods
     ********************************************************************/


    /**
     * Return a list of DataFlavors which we support.
     * Currently only supports one flavor.
     */
    public DataFlavor[] getTransferDataFlavors() {
	DataFlavor[] supported = new DataFlavor[1];
	supported[0] = BoxFlavor.VxObjIDFlavor;
	return supported;
    }

    /**
     * Return true if flavor matches, otherwise false.
     */
    public boolean isDataFlavorSupported(DataFlavor flavor) {
	// Flavors are matched by identity with the single shared flavor instance.
	if (flavor == BoxFlavor.VxObjIDFlavor) {
	    return true;
        }
	return false;
    }

    /**
     * Return data.
     */
    public Object getTransferData(DataFlavor flavor) throws
	UnsupportedFlavorException, IOException {
	Object	data = null;

	if (flavor == BoxFlavor.VxObjIDFlavor) {
	    // Returns the region id. rprops is null after cleanup().
	    data = rprops.getId();
	}
	return data;
    }


    /**
     * Scrolls the parent JPanel as this VmBox is being dragged.
     */
    public void mouseDragged(MouseEvent evt) {
        JPanel  parent = (JPanel)evt.getSource();
        // Scrolls a 1x1 rectangle at the pointer, so the view follows a drag.
        Rectangle   r = new Rectangle(evt.getX(), evt.getY(), 1, 1);
        parent.scrollRectToVisible(r);
      }

    public void mouseMoved(MouseEvent evt) {
      }

    /*=========================================================================
    *			Drag Source Support
    =========================================================================*/
    /**
     * Handles the "actual drag" portion of the drag and drop mechanism
     */
    class DSListener implements DragSourceListener,
                                Serializable {

        /**
         * The drop sequence has completed.
         */
        public void dragDropEnd(DragSourceDropEvent dsde) {
            if (!dsde.getDropSuccess()) 
            { return; }
        }

        public void dragEnter(DragSourceDragEvent evt) {
        }

        public void dragOver(DragSourceDragEvent evt) {
        }

        public void dragExit(DragSourceEvent evt) {
        }

        public void dropActionChanged(DragSourceDragEvent evt) {
        }


    }

    /**
    * Called when a drag gesture has occurred.
    */
    class DGListener implements DragGestureListener,
                                Serializable {

        public void dragGestureRecognized(DragGestureEvent evt) {
           
            // Gestures whose action shares no bit with dragAction (move) are ignored.
            if ((evt.getDragAction() & dragAction) == 0)
                return;

            try {
                boolean enabled = USEDND;
            } catch (InvalidDnDOperationException e) {
                Bug.warn(e);
            }           
        }
    }	/* end of class DGListener */


	/**
	 * Defaults set before the type-specific constructor branches run. USEDND is always false when
	 * the constructor reads it, so no gesture recognizer is created there.
	 */
	private final void initFields() {
        USEDND = false;
        
		used = true;
		dissociated = false;
		volume_detail = false;
        volume_display_full = true;
		usedByPlex = false;
        
		rprops = null;
        plex = null;
		dragAction = DnDConstants.ACTION_MOVE;
        volume = null;
                
	}
	/**
	 * @param props
	 * @param selection
	 */
	public VmDiskRegionBox (VmRegion props,
							VmObjectSelection selection) {
		this(props, selection, false);
	}

	/**
	 * @param props
	 * @param selection
	 * @param usedByPlex if true, then framing by columns are used.
	 */
	public VmDiskRegionBox (VmRegion props,
				   			VmObjectSelection	selection,
							boolean usedByPlex) {

		super(selection, props);
		initFields();

		this.addMouseMotionListener(this);

		/*
		 * Add the selection listener for this object.
		 */
		selection.addVmObjectSelectionChangedListener(this);


        // blksz must be set before the first buildText(), because every size string is formatted
        // with it.
        blksz = VxVmCommon.getBlockSize(props.getIData());

		/*
		 * Reset subdisk properties.
		 */
		this.rprops = props;
		setSubdiskProps(this.rprops);
		this.volume_detail = ((Boolean)VxVmCommon.vup.get("diskViewVolumeDetail")).booleanValue();

		VxBoxRepository repository = VxBoxRepository.getRepository();

		/*
		 * Get the plex and set it.
		 */
		plex = null;
		column = 0;
		// Only subdisks, gaps and partitions get repository and selection. Any other region type
		// leaves both null.
		if (this.rprops instanceof VmSubdisk) {
			plex = ((VmSubdisk)this.rprops).getPlex();
			column = ((VmSubdisk)props).getColumn();

			this.usedByPlex = usedByPlex;

			used = (this.rprops instanceof VmSubdisk ? true : false);

			this.repository = repository;
			this.selection = selection;
            
            // A subdisk with no plex, or whose plex has no volume, is drawn as dissociated.
            if (plex == null){
                dissociated = true;
            }else {
    		this.volume = plex.getVolume();
            }
            if(this.volume == null)
                dissociated = true;
                 
        } else if (this.rprops instanceof Gap) {
			plex = null;
			column = 0;

			this.usedByPlex = false;

			used = false;

			this.repository = repository;
			this.selection = selection;
			this.dissociated = false;
            this.volume = null;
		} 
		
		// A partition is checked after the other branches, so its settings win over any set above.
		if (this.rprops instanceof VmWinPartition) {
			plex = null;
			column = ((VmWinPartition)props).getColumn();

			this.usedByPlex = false;
			used = (this.rprops instanceof VmWinPartition ? true : false);

			this.repository = repository;
			this.selection = selection;
            this.volume = ((VmWinPartition)this.rprops).getVolume();
		}
		
        // Gaps get no DnD watcher, which is why notifyDndWatcher() and cleanup() check dndw for
        // null.
        if( this.rprops instanceof Gap ){
        } else {
    		if (USEDND) {
    			/*
    			 * Drag and drop properties
    			 */
    			this.dragSource = DragSource.getDefaultDragSource();
    			this.dgListener = new DGListener();
    			this.dsListener = new DSListener();
    			this.dragSource.createDefaultDragGestureRecognizer(this, dragAction, dgListener);
    		}
    		/*
    		 * The DnD watcher is used as a method of modifying
    		 * the selection.
    		 */
    		this.dndw = new VmDndWatcher(this, selection);
    		this.addMouseListener(dndw);
    		this.addMouseMotionListener(dndw);
        }
        
		// mw and kw must exist before buildVmDiskRegion(), which registers them as listeners.
		// Registering a null listener would add nothing.
		this.mw = new VmMouseWatcher(this, selection);
		this.kw = new VmKeyWatcher(this, selection);
        
        // The text is built before buildVmDiskRegion(), which is where the font is reduced by 2
        // points.
        setText(buildText());
        setToolTipText(tb.toString());

        
		/*
		 * Build the display.
		 */
		buildVmDiskRegion();
	}
}
