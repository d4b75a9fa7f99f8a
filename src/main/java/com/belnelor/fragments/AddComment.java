/*
 * Fragment page where a user writes a comment on one event, taken by index from the shared event
 * list in Constants. The name and comment fields are masked as the user types, using a word list
 * read from a raw resource. On submit it requires a name and a comment and saves the name for the
 * next visit. It then passes name, comment, email and a follow flag as a string to the
 * onCommentResult callback, and pops itself off the back stack. When the follow toggle is off, a
 * dialog asks first, and its OK or Cancel button decides the flag. The activity's footer buttons
 * stay hidden while this page exists and are shown again in onDestroy.
 */
package com.belnelor.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.belnelor.Preferences.Constants;
import com.belnelor.activities.MainActivityTabs;
import com.belnelor.bl.MyDialog;
import com.belnelor.bo.EventInfo;
import com.belnelor.bo.onCommentResult;
import com.belnelor.dao.UserData;
import com.belnelor.katv.sports.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

@SuppressWarnings("deprecation")
public class AddComment extends Fragment implements View.OnClickListener,TextWatcher{
	private EditText txtName, txtComment, txtEmail;
	private Button addComment;
	EventInfo event;
	Context context;
	onCommentResult onCommentResult;
	private final String USER_NAME="savedName";
	private ToggleButton checkBoxFollow;
	private String[] badWordArray;
	View view;
	
	// The fragment manager recreates this page through this constructor; the callback is then its
	// target fragment.
	public AddComment(){
	}

	/**
	 * Stores the callback and also registers it as the target fragment, so the callback must be a
	 * Fragment for this cast to succeed.
	 */
	public AddComment(onCommentResult onCommentResult){
		this.onCommentResult = onCommentResult;
		setTargetFragment((Fragment) onCommentResult, 0);

	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context=getActivity();
		// After recreation through the empty constructor the field is null, so the callback is
		// restored from the target fragment set by the other constructor.
		if (onCommentResult == null)
			onCommentResult = (com.belnelor.bo.onCommentResult) getTargetFragment();
		Bundle bundle = this.getArguments();
		if (bundle != null) {
			try {
				// An index outside the list leaves event null, and initilizeItems then leaves the
				// team-name text unset.
				event = Constants.EVENTLIST
						.get(bundle.getInt("index"));
		
			} catch (IndexOutOfBoundsException e) {
				e.printStackTrace();
			}
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.add_comment_page, container, false);
		getActivity().findViewById(R.id.lytfooterBtns).setVisibility(View.GONE);

		initilizeItems();
		loadBadWords();
		return view;
	}
	
	/**
	 * Reads the raw resource one byte at a time and splits the result on CRLF, so each line is one
	 * word; a file broken only by LF would give a single entry.
	 */
	private void loadBadWords(){
		InputStream inputStream = getResources().openRawResource(R.raw.badwords);
		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

		try {
		    int i = inputStream.read();
		    while (i != -1)
		    {
		        byteArrayOutputStream.write(i);
		        i = inputStream.read();
		    }
		    inputStream.close();
		} catch (IOException e) {
		    e.printStackTrace();
		}

		// Bytes are decoded with the platform default charset.
		String badWordsText = byteArrayOutputStream.toString();
		badWordArray = badWordsText.split("\r\n");
	}

	private void initilizeItems() {
		
		getActivity().findViewById(R.id.btnRefresh).setOnClickListener(((MainActivityTabs) getActivity()).btnRefresh);
		view.findViewById(R.id.btnBack).setOnClickListener(this);
		checkBoxFollow = (ToggleButton)view.findViewById(R.id.toggleButtonFollow);
		// The toggle is pre-checked only when the shared flag equals "1"; null or any other value
		// leaves it as the layout sets it.
		if(Constants.is_following!=null)
			if(Constants.is_following.equals("1"))
				checkBoxFollow.setChecked(true);
		
		txtName = (EditText) view.findViewById(R.id.editName);
		// Prefills the name that the last successful submit saved under USER_NAME.
		txtName.setText(UserData.getStringValue(context, USER_NAME));
		txtComment = (EditText) view.findViewById(R.id.editComments);
		txtComment.addTextChangedListener(this);
		txtName.addTextChangedListener(textWatcherForName);
		txtEmail = (EditText) view.findViewById(R.id.EditTextEmail);
		if(event!=null){
			TextView txtTeamNames = (TextView) view.findViewById(R.id.txtTeamName);
			txtTeamNames.setText(event.getNameTeamA() + " vs " + event.getNameTeamB());
		}
		addComment = (Button) view.findViewById(R.id.btnAddComment);
		addComment.setOnClickListener(this);
	}
	
	@Override
	public void afterTextChanged(Editable s) {
		// Checks every word. Each match rewrites the whole field in lower case with that word
		// replaced by "%$#" and moves the cursor to the end, so "Hi BAD" with the word "bad"
		// becomes "hi %$#".
		for(int i=0; i<badWordArray.length;i++){
			String word = badWordArray[i];
			String input = s.toString().toLowerCase();
			if(input.contains(word)){
				txtComment.setText(s.toString().toLowerCase().replace(word, "%$#"));
				txtComment.setSelection(txtComment.getText().toString().length());
			}
		}
		
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Same masking as afterTextChanged; the setText call fires both callbacks again on the new
		// text.
		for(int i=0; i<badWordArray.length;i++){
			String word = badWordArray[i];
			String input = s.toString().toLowerCase();
			if(input.contains(word)){
				txtComment.setText(s.toString().toLowerCase().replace(word, "%$#"));
				txtComment.setSelection(txtComment.getText().toString().length());
			}
		}
	}
	
	private TextWatcher textWatcherForName = new TextWatcher(){

		public void afterTextChanged(Editable s) {
			// Unlike the comment watcher, this stops at the first matching word; any later words
			// are caught when setText fires this watcher again.
			for(int i=0; i<badWordArray.length;i++){
				String word = badWordArray[i];
				String input = s.toString().toLowerCase();
				if(input.contains(word)){
					txtName.setText(s.toString().toLowerCase().replace(word, "%$#"));
					txtName.setSelection(txtName.getText().toString().length());
					break;
				}
			}
		}

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		public void onTextChanged(CharSequence s, int start, int before, int count) {
			for(int i=0; i<badWordArray.length;i++){
				String word = badWordArray[i];
				String input = s.toString().toLowerCase();
				if(input.contains(word)){
					txtName.setText(s.toString().toLowerCase().replace(word, "%$#"));
					txtName.setSelection(txtName.getText().toString().length());
					break;
				}
			}
			}
	    };
	
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btnBack) {
			getFragmentManager().popBackStack();

		} else if (v.getId() == R.id.btnAddComment) {
			// The name is checked before the comment, so only one warning shows. Lengths are
			// tested before trimming, so a field of spaces counts as filled.
			if (txtName.getText().length() > 0) {
				if (txtComment.getText().length() > 0) {
					final String txtname = txtName.getText().toString().trim();
					UserData.SaveStringValue(context, txtname, USER_NAME);
					final String txtComment = this.txtComment.getText()
							.toString().trim();
					final String txtEmail = this.txtEmail.getText().toString()
							.trim();
					final boolean followStatus = checkBoxFollow.isChecked();
					// With follow off, the dialog decides the flag: "true" on OK and "false" on
					// Cancel. The page pops only after one of these is pressed.
					if(!followStatus){
						AlertDialog.Builder alertDialog = MyDialog.myAlertDialog(context, "would you like to follow this game?");
						alertDialog.setPositiveButton(getString(android.R.string.ok), 
								new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								onCommentResult.onResult(true, txtname, txtComment, txtEmail, "true");
								getFragmentManager().popBackStack();
							}
						});
						
						alertDialog.setNegativeButton(getString(android.R.string.cancel), 
								new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								onCommentResult.onResult(true, txtname, txtComment, txtEmail, "false");
								getFragmentManager().popBackStack();
							}
						});
						
						alertDialog.show();
					}else{
						// With follow already on, the flag passed is "true" and the page leaves at
						// once.
						onCommentResult.onResult(true, txtname, txtComment, txtEmail, String.valueOf(followStatus));
						getFragmentManager().popBackStack();
					}
				} else {
					MyDialog.myAlertDialog(getActivity(), "Please Enter Comment").show();
				}

			} else {
				MyDialog.myAlertDialog(getActivity(), "Please enter your name").show();
			}
			// Runs after success and after a failed check alike, hiding the keyboard through the
			// name field's window.
			InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(txtName.getWindowToken(), 0);
			
		}
	}

	@Override
	public void onDestroy() {
		// Shows the footer again that onCreateView hid.
		getActivity().findViewById(R.id.lytfooterBtns).setVisibility(View.VISIBLE);
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}
}
