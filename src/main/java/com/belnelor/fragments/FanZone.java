/*
 * A fragment that collects a fan's match report and hands it to an upload service. The report
 * holds a name and email, two team names, per-period scores for one of three sports, a comment,
 * and picked images and videos. onCreateView inflates the layout, starts a content load until
 * loadcontent records that one succeeded, and wires the buttons and sport radio buttons. Choosing
 * a sport calls disableETs to reshape the score grid, and the pick buttons return ids that the two
 * adapters turn into imagesItems and videosItems. On send, writeOnMemory saves a text summary, and
 * only when a sport is chosen does notification post a notice, pack every field into the service
 * Intent and restart the tab activity.
 */
package com.belnelor.fragments;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.belnelor.activities.AndroidCustomGalleryActivity;
import com.belnelor.activities.FtpService;
import com.belnelor.activities.MainActivityTabs;
import com.belnelor.activities.VideoList;
import com.belnelor.bo.QueueItem;
import com.belnelor.bo.onLoadContent;
import com.belnelor.dao.LoadContent;
import com.belnelor.dao.UserData;
import com.belnelor.katv.sports.R;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

public class FanZone extends Fragment implements OnClickListener, onLoadContent {

	/**
	 * Preference keys for the stored name and email. When both are non-empty, the name/email block
	 * is hidden and writeOnMemory leaves those two lines out.
	 */
	private static final String USER_EMAIL = "userEmail";
	private static final String USER_NAME = "userName";
	/**
	 * Request codes passed to startActivityForResult and matched again in onActivityResult.
	 */
	private static final int PICK_IMAGES = 1;
	private static final int PICK_VIDEOS = 2;
	
	Context context;
	View view;
	EditText etname, etEmail,etTeamA_Name, etTeamB_Name, 
	etTeamA1, etTeamA2, etTeamA3, etTeamA4, etTeamA5, etTeamA6, etTeamA7, etTeamA8, etTeamA9, etTeamA10, 
	etTeamB1, etTeamB2, etTeamB3, etTeamB4, etTeamB5, etTeamB6, etTeamB7, etTeamB8, etTeamB9, etTeamB10;
	EditText etComment;
	RadioGroup radioGroup;
	RadioButton radioButton1, radioButton2, radioButton3;
	
	/**
	 * Preference key for the flag that loadcontent sets after a successful load. While it is
	 * false, every onCreateView starts the load again.
	 */
	private String isFirstTimeFanZoneSelected = "fanZomeSelection";
	
	/**
	 * Filled by QueueAdapter.initialize and QueueVideoAdapter.initialize. Each new pick clears and
	 * refills its list, and notification reads both lists to attach them to the service Intent.
	 */
	public ArrayList<QueueItem> imagesItems = new ArrayList<QueueItem>();
	public ArrayList<QueueItem> videosItems = new ArrayList<QueueItem>();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The host activity is cached here for UserData lookups, the notification manager and file
		// output in later callbacks.
		context = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		view = inflater.inflate(R.layout.fan_zone, container, false);
		if (!UserData.getBooleanValue(context, isFirstTimeFanZoneSelected)) {
			LoadContent content = new LoadContent(getActivity(), this);
			content.execute("http://api.example/api2/contents/fanzone/");
		}
		// This has to run after view is assigned, because every field lookup below goes through
		// it.
		initilizeItems();
		return view;
	}
	
	private void initilizeItems() {
		// The refresh button sits in the host activity's layout, not in this fragment's view, so
		// it is found through getActivity(). The cast throws ClassCastException if the host is not
		// MainActivityTabs.
		getActivity().findViewById(R.id.btnRefresh).setOnClickListener(((MainActivityTabs)getActivity()).btnRefresh);
		
		view.findViewById(R.id.btnSelectPics).setOnClickListener(this);
		view.findViewById(R.id.btnSend).setOnClickListener(this);
		view.findViewById(R.id.btnVideos).setOnClickListener(this);
		initilizeRadioButtons();
	}
	
	private void initilizeRadioButtons() {
		// The EditText fields are bound first so that they are non-null before any radio listener
		// can reach disableETs.
		initilizeEditTextFeilds();
		
		radioGroup = (RadioGroup) view.findViewById(R.id.radioGroup);
		
		@SuppressWarnings("unused")
		int selectedId = radioGroup.getCheckedRadioButtonId();
		
		radioButton1 = (RadioButton) view.findViewById(R.id.radio0);
		radioButton2 = (RadioButton) view.findViewById(R.id.radio1);
		radioButton3 = (RadioButton) view.findViewById(R.id.radio2);
		
		radioButton1.setChecked(false);
		
		// Each of the three listeners leaves only the clicked button checked by clearing the other
		// two by hand. It then calls disableETs with that button's id, so the visible score fields
		// always follow the last sport tapped.
		radioButton1.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(!radioButton1.isChecked())
					radioButton1.setChecked(false);
				else {
				radioButton1.setChecked(true);
				radioButton2.setChecked(false);
				radioButton3.setChecked(false);
				}
				disableETs(R.id.radio0, View.GONE);
				
			}
		});
		
		radioButton2.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(!radioButton2.isChecked())
					radioButton2.setChecked(false);
				else{
				radioButton1.setChecked(false);
				radioButton2.setChecked(true);
				radioButton3.setChecked(false);}
				disableETs(R.id.radio1, View.GONE);
				
			}
		});
		
		radioButton3.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(!radioButton3.isChecked())
					radioButton3.setChecked(false);
				else{

				radioButton1.setChecked(false);
				radioButton2.setChecked(false);
				radioButton3.setChecked(true);}
				disableETs(R.id.radio2, View.GONE);
				
			}
		});
	}
	
	
	/**
	 * The grid is first reset to its full state: weight sum 10, fields 3–9 of both teams visible,
	 * focus links cleared and the label set to Inning. Only then is it narrowed for the chosen
	 * sport. Without the reset, going from a short sport back to radio2 would leave fields hidden.
	 * Fields 1, 2 and 10 stay visible in every case. For radio0, A1–A4 plus A10 remain (5 fields,
	 * weight sum 5). For radio1, A1, A2 and A10 remain (weight sum 3). For radio2, all ten remain.
	 */
	private void disableETs(int id, int visibility) {
		LinearLayout lytTeamAscores = (LinearLayout) view.findViewById(R.id.lytTeamAscores);
		lytTeamAscores.setWeightSum(10);
		LinearLayout lytTeamBscores = (LinearLayout) view.findViewById(R.id.lytTeamBscores);
		lytTeamBscores.setWeightSum(10);
		etTeamA3.setVisibility(View.VISIBLE);
		etTeamA4.setVisibility(View.VISIBLE);
		etTeamA5.setVisibility(View.VISIBLE);
		etTeamA6.setVisibility(View.VISIBLE);
		etTeamA7.setVisibility(View.VISIBLE);
		etTeamA8.setVisibility(View.VISIBLE);
		etTeamA9.setVisibility(View.VISIBLE);
		
		etTeamB3.setVisibility(View.VISIBLE);
		etTeamB4.setVisibility(View.VISIBLE);
		etTeamB5.setVisibility(View.VISIBLE);
		etTeamB6.setVisibility(View.VISIBLE);
		etTeamB7.setVisibility(View.VISIBLE);
		etTeamB8.setVisibility(View.VISIBLE);
		etTeamB9.setVisibility(View.VISIBLE);
		// Focus links set for the previous sport are cleared too.
		etTeamA2.setNextFocusDownId(View.NO_ID);
		etTeamA4.setNextFocusDownId(View.NO_ID);
		etTeamB2.setNextFocusDownId(View.NO_ID);
		etTeamB4.setNextFocusDownId(View.NO_ID);
		
		((TextView) view.findViewById(R.id.txtScoreType)).setText("Inning");
		if (id == R.id.radio0) {
			((TextView) view.findViewById(R.id.txtScoreType)).setText("Quarter");
			lytTeamAscores.setWeightSum(5);
			lytTeamBscores.setWeightSum(5);
			// A4 is the last visible period here, so moving focus down jumps straight to field 10
			// over the hidden fields 5–9. Radio1 does the same from field 2.
			etTeamA4.setNextFocusDownId(R.id.etTeamA10);
			// Every caller passes View.GONE, so hidden fields take no space and the weight sum
			// matches the count of fields left visible.
			etTeamA5.setVisibility(visibility);
			etTeamA6.setVisibility(visibility);
			etTeamA7.setVisibility(visibility);
			etTeamA8.setVisibility(visibility);
			etTeamA9.setVisibility(visibility);
			
			etTeamB4.setNextFocusDownId(R.id.etTeamB10);
			etTeamB5.setVisibility(visibility);
			etTeamB6.setVisibility(visibility);
			etTeamB7.setVisibility(visibility);
			etTeamB8.setVisibility(visibility);
			etTeamB9.setVisibility(visibility);
		} else if (id == R.id.radio1) {
			((TextView) view.findViewById(R.id.txtScoreType)).setText("Quarter");
			lytTeamAscores.setWeightSum(3);
			lytTeamBscores.setWeightSum(3);
			etTeamA2.setNextFocusDownId(R.id.etTeamA10);
			etTeamA3.setVisibility(visibility);
			etTeamA4.setVisibility(visibility);
			etTeamA5.setVisibility(visibility);
			etTeamA6.setVisibility(visibility);
			etTeamA7.setVisibility(visibility);
			etTeamA8.setVisibility(visibility);
			etTeamA9.setVisibility(visibility);
			
			etTeamB2.setNextFocusDownId(R.id.etTeamB10);
			etTeamB3.setVisibility(visibility);
			etTeamB4.setVisibility(visibility);
			etTeamB5.setVisibility(visibility);
			etTeamB6.setVisibility(visibility);
			etTeamB7.setVisibility(visibility);
			etTeamB8.setVisibility(visibility);
			etTeamB9.setVisibility(visibility);
		} 
	}

	
	private void initilizeEditTextFeilds() {
		etname = (EditText) view.findViewById(R.id.etUserName);
		etEmail = (EditText) view.findViewById(R.id.etEmail);
		
		// equals is called on the stored value, so UserData.getStringValue must not return null
		// here.
		if(!UserData.getStringValue(context, USER_NAME).equals("")&&!UserData.getStringValue(context, USER_EMAIL).equals(""))
			view.findViewById(R.id.lytFanZone_name).setVisibility(View.GONE);
		
		etTeamA_Name = (EditText) view.findViewById(R.id.etTeamAname);
		etTeamB_Name = (EditText) view.findViewById(R.id.etTeamBname);
		
		etComment = (EditText) view.findViewById(R.id.etComment);

		etTeamA1 = (EditText) view.findViewById(R.id.etTeamA1);
		etTeamA2 = (EditText) view.findViewById(R.id.etTeamA2);
		etTeamA3 = (EditText) view.findViewById(R.id.etTeamA3);
		etTeamA4 = (EditText) view.findViewById(R.id.etTeamA4);
		etTeamA5 = (EditText) view.findViewById(R.id.etTeamA5);
		etTeamA6 = (EditText) view.findViewById(R.id.etTeamA6);
		etTeamA7 = (EditText) view.findViewById(R.id.etTeamA7);
		etTeamA8 = (EditText) view.findViewById(R.id.etTeamA8);
		etTeamA9 = (EditText) view.findViewById(R.id.etTeamA9);
		etTeamA10 = (EditText) view.findViewById(R.id.etTeamA10);
		

		etTeamB1 = (EditText) view.findViewById(R.id.etTeamB1);
		etTeamB2 = (EditText) view.findViewById(R.id.etTeamB2);
		etTeamB3 = (EditText) view.findViewById(R.id.etTeamB3);
		etTeamB4 = (EditText) view.findViewById(R.id.etTeamB4);
		etTeamB5 = (EditText) view.findViewById(R.id.etTeamB5);
		etTeamB6 = (EditText) view.findViewById(R.id.etTeamB6);
		etTeamB7 = (EditText) view.findViewById(R.id.etTeamB7);
		etTeamB8 = (EditText) view.findViewById(R.id.etTeamB8);
		etTeamB9 = (EditText) view.findViewById(R.id.etTeamB9);
		etTeamB10 = (EditText) view.findViewById(R.id.etTeamB10);
		
		
	}

	/**
	 * The first if stands apart from the if/else chain that follows, but each button id matches
	 * only one branch. Send does nothing beyond the toast in writeOnMemory when no sport is
	 * checked.
	 */
	@Override
	public void onClick(View v) {
		if (v.getId()==R.id.btnSelectPics) {
			Intent intent = new Intent(getActivity(), AndroidCustomGalleryActivity.class);
			startActivityForResult(intent, PICK_IMAGES);
		}
		if (v.getId()==R.id.btnVideos) {
			Intent intent = new Intent(getActivity(), VideoList.class);
			startActivityForResult(intent, PICK_VIDEOS);
		}
		else if(v.getId() == R.id.btnSend){
			if (writeOnMemory()) {
				notification();
			}
		}
	}
	
	private void notification(){
		// The same number, 111, serves as the PendingIntent request code and the notification id,
		// and goes to the service as notificationId so it gets the id of the notice posted here.
		final NotificationManager mgr=(NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
		// This first Notification only carries the icon, ticker text and time, which are copied
		// into the builder on the next line.
		Notification note=new Notification(android.R.drawable.ic_menu_upload,"Uploading Files", System.currentTimeMillis());
		Intent intent=new Intent();
		PendingIntent pi=PendingIntent.getActivity(context, 111,intent,0);
		
		note=new Notification.Builder(context).setSmallIcon(note.icon).setTicker(note.tickerText).setWhen(note.when).setContentTitle(context.getString(R.string.app_name)).setContentText("Fan items are being sent... thank you").setContentIntent(pi).build();
		mgr.notify(111, note);
		
		Intent service = new Intent(getActivity(), FtpService.class);
		service.putExtra("notificationId", 111);
		
		// A list that is empty or null adds no extra at all, so the service gets no imagesList or
		// videoList key when nothing was picked.
		if (imagesItems!=null&&imagesItems.size()>0) {
			service.putExtra("imagesList", imagesItems);
		}
		if (videosItems!=null&&videosItems.size()>0) {
			service.putExtra("videoList", videosItems);
		}
		
		service.putExtra("name", etname.getText().toString().trim());
		service.putExtra("email", etEmail.getText().toString().trim());
		service.putExtra("home_team", etTeamA_Name.getText().toString().trim());
		service.putExtra("away_team", etTeamB_Name.getText().toString().trim());
		service.putExtra("comments", etComment.getText().toString().trim());
		
		// Scores are sent as comma-joined "period:value" pairs: 5 for Football (the fifth taken
		// from field 10), 3 for Basketball and 10 for Baseball. For example, A1=7, A2=3, A3 empty,
		// A4=14 and A10=24 gives "1:7,2:3,3:,4:14,5:24". Empty fields stay as empty values, and
		// scores are not trimmed. At least one button is checked, because notification only runs
		// after writeOnMemory returns true.
		if (radioButton1.isChecked()) {
			service.putExtra("sport", "Football");
			service.putExtra("home_score", "1:"+etTeamA1.getText().toString()+",2:"+etTeamA2.getText().toString()+",3:"+etTeamA3.getText().toString()+","
					+ "4:"+etTeamA4.getText().toString()+",5:"+etTeamA10.getText().toString());
			service.putExtra("away_score", "1:"+etTeamB1.getText().toString()+",2:"+etTeamB2.getText().toString()+",3:"+etTeamB3.getText().toString()+","
					+ "4:"+etTeamB4.getText().toString()+",5:"+etTeamB10.getText().toString());
		}else if (radioButton2.isChecked()) {
			service.putExtra("sport", "Basketball");
			service.putExtra("home_score", "1:"+etTeamA1.getText().toString()+",2:"+etTeamA2.getText().toString()+",3:"+etTeamA10.getText().toString());
			service.putExtra("away_score", "1:"+etTeamB1.getText().toString()+",2:"+etTeamB2.getText().toString()+",3:"+etTeamB10.getText().toString());
		}else if (radioButton3.isChecked()) {
			service.putExtra("sport", "Baseball");
			service.putExtra("home_score", "1:"+etTeamA1.getText().toString()+",2:"+etTeamA2.getText().toString()+",3:"+etTeamA3.getText().toString()+","
					+ "4:"+etTeamA4.getText().toString()+",5:"+etTeamA5.getText().toString()+",6:"+etTeamA6.getText().toString()+","
					+ "7:"+etTeamA7.getText().toString()+",8:"+etTeamA8.getText().toString()+",9:"+etTeamA9.getText().toString()+","
					+ "10:"+etTeamA10.getText().toString());
			service.putExtra("away_score", "1:"+etTeamB1.getText().toString()+",2:"+etTeamB2.getText().toString()+",3:"+etTeamB3.getText().toString()+","
					+ "4:"+etTeamB4.getText().toString()+",5:"+etTeamB5.getText().toString()+",6:"+etTeamB6.getText().toString()+","
					+ "7:"+etTeamB7.getText().toString()+",8:"+etTeamB8.getText().toString()+",9:"+etTeamB9.getText().toString()+","
					+ "10:"+etTeamB10.getText().toString());
		}
		
		// The service is started before the activity is torn down. finish() only schedules the
		// activity's end, so getActivity() still returns it for the startActivity call that
		// relaunches MainActivityTabs.
		getActivity().startService(service);
		getFragmentManager().popBackStack();
		getActivity().finish();
		
		
		
		getActivity().startActivity(new Intent(context, MainActivityTabs.class));
	}
	
	/**
	 * Builds a plain-text summary with labelled lines per team, then writes it. It returns true
	 * only when one of the three sports is checked. Even when none is checked, the toast shows and
	 * the file is still written with the team names and comment. For Basketball, team A's block is
	 * a header line, then "First:", "Second:" and "Total:", with the total read from field 10.
	 */
	private boolean writeOnMemory() {
		boolean result;
		StringBuilder builder = new StringBuilder();
		// Name and email lines are included only when no value is stored for them, the case in
		// which their input block is shown.
		if(UserData.getStringValue(context, USER_NAME).equals(""))
			builder
				.append("User Name = "+ etname.getText().toString() + "\n");
		if(UserData.getStringValue(context, USER_EMAIL).equals(""))
			builder
				.append("User Email = "+ etEmail.getText().toString() + "\n");
		
		builder.append("Team A = "+ etTeamA_Name.getText().toString() + "\n");
		builder.append("Team B = "+ etTeamB_Name.getText().toString() + "\n");
		if(radioButton1.isChecked()) {
			builder
				.append("************Team A Score***************" + "\n")
				.append("First:"+etTeamA1.getText().toString()+"\n")
				.append("Second:"+etTeamA2.getText().toString()+"\n")
				.append("Third:"+etTeamA3.getText().toString()+"\n")
				.append("Fourth:"+etTeamA4.getText().toString()+"\n")
				.append("Total:"+etTeamA10.getText().toString()+"\n")
				
				.append("************Team B Score***************" + "\n")
				.append("First:"+etTeamB1.getText().toString()+"\n")
				.append("Second:"+etTeamB2.getText().toString()+"\n")
				.append("Third:"+etTeamB3.getText().toString()+"\n")
				.append("Fourth:"+etTeamB4.getText().toString()+"\n")
				.append("Total:"+etTeamB10.getText().toString()+"\n\n");
			result = true;
		}
		else if(radioButton2.isChecked()){
			builder
			.append("************Team A Score***************" + "\n")
			.append("First:"+etTeamA1.getText().toString()+"\n")
			.append("Second:"+etTeamA2.getText().toString()+"\n")
			.append("Total:"+etTeamA10.getText().toString()+"\n")
			.append("************Team B Score***************" + "\n")
			.append("First:"+etTeamB1.getText().toString()+"\n")
			.append("Second:"+etTeamB2.getText().toString()+"\n")
			.append("Total:"+etTeamB10.getText().toString()+"\n\n");
			result = true;	
		}
		else if(radioButton3.isChecked()){
			builder
			.append("************Team A Score***************" + "\n")
			.append("First:"+etTeamA1.getText().toString()+"\n")
			.append("Second:"+etTeamA2.getText().toString()+"\n")
			.append("Third:"+etTeamA3.getText().toString()+"\n")
			.append("Fourth:"+etTeamA4.getText().toString()+"\n")
			.append("fifth:"+etTeamA5.getText().toString()+"\n")
			.append("6th:"+etTeamA6.getText().toString()+"\n")
			.append("7th:"+etTeamA7.getText().toString()+"\n")
			.append("8th:"+etTeamA8.getText().toString()+"\n")
			.append("9th:"+etTeamA9.getText().toString()+"\n")
			.append("Total:"+etTeamA10.getText().toString()+"\n")
				
				.append("************Team B Score***************" + "\n")
				.append("First:"+etTeamB1.getText().toString()+"\n")
				.append("2nd:"+etTeamB2.getText().toString()+"\n")
				.append("3rd:"+etTeamB3.getText().toString()+"\n")
				.append("4th:"+etTeamB4.getText().toString()+"\n")
				.append("5th:"+etTeamB5.getText().toString()+"\n")
				.append("6th:"+etTeamB6.getText().toString()+"\n")
				.append("7th:"+etTeamB7.getText().toString()+"\n")
				.append("8th:"+etTeamB8.getText().toString()+"\n")
				.append("9th:"+etTeamB9.getText().toString()+"\n")
				.append("Total:"+etTeamB10.getText().toString()+"\n\n");
			result = true;
		}
		else {
			result = false;
			Toast.makeText(context, "Please select a sports", Toast.LENGTH_SHORT).show();
		}
		
		// The comment line is appended in every branch, including the no-sport case.
		builder.append("comments: "+ etComment.getText().toString());
		
			
		String FILENAME = "FanZone.txt";
		
		FileOutputStream fos;
		ObjectOutputStream oos;
		
		
		try {
			// MODE_PRIVATE replaces any earlier FanZone.txt, so only the latest report is kept.
			// The String is written through ObjectOutputStream, so the file holds a
			// Java-serialized object, and reading it back needs ObjectInputStream.readObject.
			fos = context.openFileOutput(FILENAME, Context.MODE_PRIVATE);
			oos = new ObjectOutputStream(fos);
			oos.writeObject(builder.toString());
			oos.flush();
			oos.close();
		} catch (FileNotFoundException e){
			e.printStackTrace();
		}catch (IOException e) {
			e.printStackTrace();
		}
		
		return result;
	}

	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		// Only result 2 for images and result 3 for videos are handled. Any other result keeps
		// the current selection.
		if (requestCode==PICK_IMAGES&&resultCode==2) {
			if (data!=null) {
				// The Fan Zone menu button is marked again, since the picker activity has been in
				// front.
				MainActivityTabs.buttons.setMenuBackgrounds("btnFanZone");
				QueueAdapter queueAdapter = new QueueAdapter();
				// "Ids" is a comma-separated list of MediaStore row ids. A new adapter is built
				// for each pick and replaces the gallery's previous one.
				String ids = data.getExtras().getString("Ids");
				queueAdapter.initialize(ids);
				
				 Gallery gallery = (Gallery) view.findViewById(R.id.gallery);
				 gallery.setAdapter(queueAdapter);
			}
		} else if (requestCode==PICK_VIDEOS&&resultCode==3) {
			MainActivityTabs.buttons.setMenuBackgrounds("btnFanZone");
			QueueVideoAdapter queueAdapter = new QueueVideoAdapter();
			String ids = data.getExtras().getString("Ids");
			queueAdapter.initialize(ids);
			
			 Gallery gallery = (Gallery) view.findViewById(R.id.galleryVideos);
			 gallery.setAdapter(queueAdapter);
		}
	    
	     
	}
	
	/**
	 * Feeds the image Gallery straight from the fragment's imagesItems, so the list shown is the
	 * list notification sends.
	 */
	public class QueueAdapter extends BaseAdapter {

        private LayoutInflater mInflater;

        public QueueAdapter() {
        	mInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        
        public void initialize(String ids) {
        	imagesItems.clear();
        	// Each piece is parsed with Long.parseLong, which throws NumberFormatException for an
        	// empty or non-numeric piece. An empty ids string splits to one empty piece and
        	// throws.
        	String arrIds[] = ids.split(",");
        	for (String item : arrIds) {
        		QueueItem queueItem = new QueueItem();
        		queueItem.setMedia_id(Long.parseLong(item));
        		
        		String[] columns = { MediaStore.Images.Media.DATA };
 	            // Looks up the file path (DATA) of the row with this id. If several rows match,
 	            // the last one's path wins. If none match, the path stays unset, but the item is
 	            // still added.
 	            Cursor imagecursor = getActivity().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns,MediaStore.Images.Media._ID + " = " + queueItem.getMedia_id(), null, MediaStore.Images.Media._ID );
 	            
 	            int count = imagecursor.getCount();
 	            for(int i=0;i<count;i++) {
 	            	imagecursor.moveToPosition(i);
 	            	int dataColumnIndex = imagecursor.getColumnIndex(MediaStore.Images.Media.DATA);
 	            	queueItem.setPath(imagecursor.getString(dataColumnIndex));
 	            }
 	            
 	    		imagecursor.close();
 	    		
 	    		imagesItems.add(queueItem);

			}
        	
        	// Tells the Gallery to redraw after the list was replaced.
        	notifyDataSetChanged();
        }

        public int getCount() {
        	return imagesItems.size();
        }
        
        /**
         * Counts items whose uploaded flag is anything other than 1.
         */
        public int getUploadCount() {
        	int cnt = 0;
        	for (QueueItem item : imagesItems) {
        		if (item.getUploaded()!=1)
        			cnt++;
			}
        	return cnt;
        }

        public QueueItem getItem(int position) {
            return imagesItems.get(position);
        }

        public long getItemId(int position) {
            // Positions double as ids because the list has no stable id of its own.
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
        	ImageView imageview = null;
        	
            if (convertView == null) {
                // The item layout R.layout.image is inflated only when the Gallery offers no view
                // to reuse.
                convertView = mInflater.inflate(R.layout.image, null);
                imageview = (ImageView)convertView.findViewById(R.id.imageView);
            }

            QueueItem item = getItem(position);
            
            String[] columns = { MediaStore.Images.Media.DATA };
            // The row is queried again by media id, and a micro thumbnail is set for each matching
            // row, normally exactly one.
            Cursor imagecursor = getActivity().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns,MediaStore.Images.Media._ID + " = " + item.getMedia_id(), null, MediaStore.Images.Media._ID );
            
            int count = imagecursor.getCount();
            for(int i=0;i<count;i++) {
            	imagecursor.moveToPosition(i);
            	imageview.setImageBitmap(MediaStore.Images.Thumbnails.getThumbnail(getActivity().getContentResolver(), item.getMedia_id(), MediaStore.Images.Thumbnails.MICRO_KIND, null));
            }
            
    		imagecursor.close();
    		
            
            
            return convertView;
        }

    }
	
	/**
	 * Same flow as QueueAdapter, but over videosItems and the video MediaStore tables, backing the
	 * videos Gallery.
	 */
	public class QueueVideoAdapter extends BaseAdapter {

        private LayoutInflater mInflater;

        public QueueVideoAdapter() {
        	mInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        
        public void initialize(String ids) {
        	videosItems.clear();
        	String arrIds[] = ids.split(",");
        	for (String item : arrIds) {
        		QueueItem queueItem = new QueueItem();
        		queueItem.setMedia_id(Long.parseLong(item));
        		
        		String[] columns = { MediaStore.Video.Media.DATA };
 	            // Looks up the file path of the video row with this id. As with images, the last
 	            // matching row wins and an item with no match keeps no path.
 	            Cursor imagecursor = getActivity().getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, columns,MediaStore.Video.Media._ID + " = " + queueItem.getMedia_id(), null, MediaStore.Video.Media._ID );
 	            
 	            int count = imagecursor.getCount();
 	            for(int i=0;i<count;i++) {
 	            	imagecursor.moveToPosition(i);
 	            	int dataColumnIndex = imagecursor.getColumnIndex(MediaStore.Images.Media.DATA);
 	            	queueItem.setPath(imagecursor.getString(dataColumnIndex));
 	            }
 	            
 	    		imagecursor.close();
 	    		
 	    		videosItems.add(queueItem);

			}
        	
        	notifyDataSetChanged();
        }

        public int getCount() {
        	return videosItems.size();
        }
        
        public int getUploadCount() {
        	int cnt = 0;
        	for (QueueItem item : videosItems) {
        		if (item.getUploaded()!=1)
        			cnt++;
			}
        	return cnt;
        }

        public QueueItem getItem(int position) {
            return videosItems.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
        	ImageView imageview = null;
        	
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.image, null);
                imageview = (ImageView)convertView.findViewById(R.id.imageView);
            }

            QueueItem item = getItem(position);
            
            String[] columns = { MediaStore.Video.Media.DATA };
            Cursor imagecursor = getActivity().getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, columns,MediaStore.Video.Media._ID + " = " + item.getMedia_id(), null, MediaStore.Video.Media._ID );
            
            int count = imagecursor.getCount();
            for(int i=0;i<count;i++) {
            	imagecursor.moveToPosition(i);
            	// The thumbnail is fetched from the video thumbnail store for this media id.
            	imageview.setImageBitmap(MediaStore.Video.Thumbnails.getThumbnail(getActivity().getContentResolver(), item.getMedia_id(), MediaStore.Images.Thumbnails.MICRO_KIND, null));
            }
            
    		imagecursor.close();
    		
            
            
            return convertView;
        }

    }

	/**
	 * Callback from LoadContent. The flag is saved only on success, so a failed load is tried
	 * again on the next onCreateView.
	 */
	@Override
	public void loadcontent(boolean isDone) {
		if (isDone) {
			UserData.SaveBooleanValue(context, true, isFirstTimeFanZoneSelected);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Marks Fan Zone as the active tab button on the activity's shared button bar each time
		// this fragment becomes visible.
		MainActivityTabs.buttons.setupButtons("btnFanZone");
	}
}
