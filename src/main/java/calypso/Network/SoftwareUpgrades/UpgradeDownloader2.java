package calypso.Network.SoftwareUpgrades;

import calypso.DebugLog;
import calypso.Network.UpgradeSession;
import calypso.Network.UpgradeInstaller;

import java.io.File;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

public class UpgradeDownloader2 extends UpgradeInstaller
{
    public static final int STATUS_COMPLETE= 0;
    public static final int STATUS_CANCELLED= 1;
    public static final int STATUS_FAILED= 2;
    public static final int STATUS_LOG= 3;
    public static final int STATUS_PROGRESS= 4;
    public static final int STATUS_STARTED= 5;

    static ResourceBundle resources=java.util.ResourceBundle.getBundle(decodeString5(""));

    private int headerCount= 0;
    MessageFormat messageFormat= new MessageFormat("");

    private boolean succeeded;
    private boolean sequential; //set if downloads are sequential
    private int percentPerItem; //determines the share of progress of one item
    private float progress;  //current progress

    //used only for sequential downloads
    private int activeIndex; //set so that we can retrieve what is the active worker

    private Hashtable progressByKey; //the current progresses for each key
    private Hashtable workerMap;  //the current workers by key
    private Vector keys;

    public UpgradeDownloader2(UpgradeSession host,
                              Vector selection,
                              File stagingDir,
                              int mode,boolean sequential)
    {
	super(host,selection, stagingDir,mode);
	this.sequential= sequential;
	this.succeeded= false;
	this.progressByKey= new Hashtable();
	this.workerMap= new Hashtable();
	this.keys= new Vector(0);
	this.percentPerItem= 100;
	this.progress= 0;
	this.activeIndex= -1;
    }

    /**
     * Starts the workers for the selection, waits for them and reports the final status
     */
    public void execute() {
	File selectedFile= null;
	File previousFile= null;

	boolean done= false;
	try {
	    succeeded= true;
	    int count= 0;
	    File rootDir= new File(decodeString5(""));
	    String str= '#'+resources.getString(decodeString5(""));
	    log("", str);

	    Object arguments[]= {this.archiveFile};
	    this.messageFormat.applyPattern(resources.getString(decodeString5("")));
	    log("", messageFormat.format(arguments));

	    //set once the workers are started, so that the first check waits for them
	    boolean delay= false;
	    //reset staging dir and files
	    succeeded= this.resetWorkDir();
	    if(succeeded) {
		succeeded= this.backupFile(archiveFile);
	    }
	    if(succeeded) {
		this.relocateArchive(rootDir);
		count= this.selectStagedFiles(mode);
		Vector composedSelection= this.host.resolveEntries(this.selection);

		str= "@"+resources.getString(decodeString5(""));
		log("", str);
		str='#'+resources.getString(decodeString5(""));
		log("", str);
		for (int i = 0; i < composedSelection.size(); i++) {
		    this.succeeded= true; //zero the status for every download.
		    Vector itemIdAndName= (Vector) ((Vector) ((Vector)composedSelection.elementAt(i)).elementAt(0)).elementAt(0);
		    String type= (String)itemIdAndName.elementAt(1);

		    long itemId= new Long((String)itemIdAndName.elementAt(0)).longValue();

		    if(this.host.isActive()) {
			//delete the selected file
			this.deleteQuietly(selectedFile);
			//delete the previous file
			this.deleteQuietly(previousFile);
			//delete the file
			this.deleteQuietly(this.archiveFile);
			break;
		    }
		    Vector fSize= (Vector)((Vector)composedSelection.elementAt(i)).elementAt(1);
		    Vector taskParams= new Vector(2);
		    taskParams.add(this.archiveFile);
		    taskParams.add(new Integer(count));
		    taskParams.add(this.previousFile);
		    taskParams.add(this.stagingFile);
		    taskParams.add(fSize);
		    if(this.host.isActive()) {
			//delete the file
			this.deleteQuietly(this.archiveFile);
			break;
		    }
		    UpgradeTask2 task=
				  new UpgradeTask2(this.host, this,  itemId, taskParams,type,this.sequential);
		    //prepare entry for the identifier map
		    Vector vector= new Vector(2);
		    vector.add(task);
		    vector.add(new Float(0));
		    workerMap.put(itemId+"", vector); //vector with the worker and its initial value
		    progressByKey.put(itemId+"","");
		    keys.add(itemId+"");
		}
		this.updatePercent();
		this.startWorkers();
		delay= true;
	    }
	    //wait for worker threads to die
	    while(!done){
		if(delay) {
		    //delay the sniffing for the next download
		    try {
			Thread.currentThread().sleep(1000);
		    } catch (InterruptedException ex1) {
			if(DebugLog.isEnabled()) System.out.println(decodeString5(""));
		    }
		}
		delay= true;
		if (workerMap.size()>0) done= false;
		else done= true;
	    }
	    //delete the working files
	    this.cleanup();
	    if(this.host.isActive()){
		this.host.reportStatus(this.messages,UpgradeDownloader2.STATUS_CANCELLED);
		return;
	    }

	    //report failure if any
	    if(!this.succeeded) {
		this.host.reportStatus(this.messages,UpgradeDownloader2.STATUS_FAILED);
		return;
	    }

	    //report completion
	    this.host.reportStatus(this.messages,UpgradeDownloader2.STATUS_COMPLETE);
	} catch (Exception ex) {
            if (DebugLog.isEnabled()) {
		    System.out.println(decodeString5("") + ex.getMessage());
	    }
	    this.cleanup();
	    this.host.abort();
	    if(DebugLog.isEnabled()) System.out.println(ex.toString());
	}

    }

    /**
     * Starts a thread for each worker, or only for the first one if sequential
     */
    private void startWorkers() {
	for(int i=0;i<this.keys.size();i++) {
	    //if sequential, then start only the first one!
	    if(this.sequential) {
	    //if we do not have a first element started...
		if(activeIndex==-1) {
		    Thread thread= new Thread((UpgradeTask2)((Vector)this.workerMap.get(this.keys.get(i))).get(0));
		    this.activeIndex= i;
		    thread.start();
		    break;
		}
		continue;
	    }
	    Thread thread= new Thread((UpgradeTask2)((Vector)this.workerMap.get(this.keys.get(i))).get(0));
	    thread.start();
	}

    }
    /**
     * Starts worker with index idx
     * @param idx
     */
    private void startWorker(int idx) {
	if(idx<this.keys.size()) {
	    Thread thread= new Thread((UpgradeTask2)((Vector)this.workerMap.get(this.keys.get(idx))).get(0));
	    thread.start();
	    this.activeIndex++;
	}
    }

    /**
     * The method used by UpgradeTask to inform when its state has changed
     * @param key : the worker's identifier
     * @param status : the worker's status
     * @param message : the status message
     */
    public synchronized void onWorkerStatus(long key, int status, String message) {
	//deal with context here
	switch(status){
	case STATUS_LOG:
	    this.log(key+"", message);
	    break;
	case STATUS_FAILED:
	    this.log(key+"", message);
	    this.succeeded= false;
	case STATUS_COMPLETE: //terminated normally
	case STATUS_CANCELLED:
	    this.onWorkerDone(key+"");
	    break;
	case STATUS_STARTED:
	    //log only once for a number of files
	    if(this.headerCount==0){
		this.headerCount++;
		this.log("", '#'+lookupString(decodeString5(""), decodeString5("")));
	    }
	    this.log(key+"", message);
	    break;
	case STATUS_PROGRESS:
	    this.updateProgress(key+"", message);
	    break;
	default:
	    this.log(key+"", message);
	    break;
	}
    }

    /**
     * Returns the number of elements in the compound download
     */
    public int getCount(){
        return this.selection.size();
    }

    /**
     * Removes the worker with the given key and, if sequential, starts the next worker in the vector
     * @param key
     */
    private void onWorkerDone(String key) {
	this.workerMap.remove(key);
	if(this.workerMap.size()<1) return;
	if(this.sequential) {
	    //we need to inform for the remaining entries while we clear the IdentifierMap
	    if(this.host.isActive()) {
		this.reportPending();
		this.workerMap.clear(); //clear the workers
		return;
	    }
	    //activeIndex will be incremented when you start
	    this.startWorker(this.activeIndex+1); //start a new task - this also increments activeindex
	}
    }

    /**
     * Reports the remaining elements pending download
     */
    private void reportPending() {
        //now check the pending
    	if((this.activeIndex+1)<this.keys.size()){
    	    for(int j=this.activeIndex+1;j<this.keys.size();j++) {
    		//loop through the elements from the subsequent task set
                Vector composedSelection= ((UpgradeTask2)((Vector)this.workerMap.get(this.keys.get(j))).get(0)).getFileNames();
    		//log here
    		for(int k=0;k<composedSelection.size();k++){
    		    this.log(null, this.getStringOrDefault(decodeString5(""), decodeString5("")) + " " +composedSelection.get(k).toString());
    		}
    	    }
        }

    }

    /**
     * Updates the percent completion allocated for one item
     */
    private void updatePercent(){
        if(this.workerMap.size()>0) this.percentPerItem= 100/this.workerMap.size();
    }

    /**
     * Updates the overall progress - the map key should be previously set
     * @param key
     * @param value
     */
    private void updateProgress(String key, String value){
	Vector vector= (Vector)this.workerMap.get(key);
	//check here for the other status
	int index= value.indexOf("");
	String id= key;
	float newValue= 0;
	int identifier= 0;
	if(index==-1){
	    newValue= Float.parseFloat(value);
	}else {
	    newValue= Float.parseFloat(value.substring(0,index));
	    key= value.substring(index+1, value.lastIndexOf(""));
	    identifier= new Float(value.substring(value.lastIndexOf("")+1)).intValue(); //get the identifier
	}
	if(this.sequential) {
	    this.progressByKey.put(id, ""+newValue);
	    this.progress= this.totalProgress();
	    //log the item progress first if it exists
	    if(identifier!=0){
	        this.log("", ""+identifier+resources.getString(decodeString5("")) + key);
		//log the item percent
		this.log("", ""+identifier);
	    }
	    //log the total percent
	    this.log("", ""+(int)this.progress);
	}else{
            //log the total percent
	    this.progressByKey.put(id, ""+newValue);
	    this.progress= this.totalProgress();
	//call format here
                Object aray[]={new Float(this.progress)};
                this.messageFormat.applyPattern(this.resources.getString(decodeString5("")));
                log("", '#' + this.messageFormat.format(aray));
	     //log the current percent
            log("", "" + (int) this.progress);
	    //log the across percent
	     log("", "" + (int) this.progress);
	}
    }

    /**
     * Adds up the total progress for all elements
     * @return float
     */
    private float totalProgress(){
	float progress= 0;
        Enumeration keys = this.progressByKey.keys();
	while(keys.hasMoreElements()){
	    Object key= keys.nextElement();
	     progress+= Float.parseFloat(this.progressByKey.get(key).toString());
	}
	Float flt= new Float(progress);
	String str= flt.intValue()+"";
	progress= new Float(str);
	return progress;
    }

    /**
     * Adds the message to the log and reports it; with an identifier in sequential mode the summary is reported too
     * @param identifier
     * @param logMessage
     */
    private void log(String identifier, String logMessage){
	this.messages.add(logMessage);
	//an empty message throws here
	logMessage.charAt(0);
	this.host.report(this.messages);
	if(identifier!=null&&this.sequential)
	    this.host.reportSummary();
    }

    private void cleanup(){
	this.deleteQuietly(this.archiveFile);
	this.deleteQuietly(this.previousFile);
	this.deleteQuietly(this.stagingFile);
    }

    private String lookupString(String key, String defVal) {
        try {
            return resources.getString(key);
        } catch (Exception ex) {
		System.err.println(decodeString5("") + ex.getMessage());
	    return defVal;
        }
    }

    private String getStringOrDefault(String key,String defVal)
    {
        try {
	    return resources.getString(key);
        } catch (Exception ex) {
	    //signal no string located.
            System.err.println(decodeString5("") + ex.getMessage());
	    return defVal;
        }
    }
    private static String decodeString5(String str) {
	if (str.length() == 0) return "";
	char[] ach=str.toCharArray();
	int i= ach.length;
	int j= 0;

	do
	{
	    int k;
	    switch(j % 5)
	    {
	        case 3: // '\003'
	        k= 123;
	        break;

	        case 0: // '\0'
	        k= 28;
	        break;

	        case 1: // '\001'
	        k= 10;
	        break;

		case 2: // '\002'
	        k= 12;
	        break;

	        default:
	        k= 91;
	        break;
	    }
	    ach[j]= (char)(ach[j]^ k);
	    j++;
	} while(j < i);

	return new String(ach);
    }
}
