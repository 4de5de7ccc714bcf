/*
 * Diary calendar panel: a month grid of days plus a player for the voice diaries recorded on one
 * day. The month buttons call refreshCalendar, which moves the adapter to year/month and then
 * finds the first day with diaries by scanning forward from day 1 through DiaryManager. The loaded
 * list and currentIndex drive the now-playing title, playback through a lazily built PcmPlayer,
 * stepping between diaries and deletion. Stepping past either end of the list crosses to earlier
 * or later days of the same month. Showing the panel reloads the list; hiding it stops playback
 * and saves DiaryManager.
 */
package com.iflytek.hipanda.subject.diary;

import android.app.AlertDialog;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.iflytek.hipanda.R;
import com.iflytek.hipanda.control.CloseListener;
import com.iflytek.hipanda.control.YearMonthPickerDialog;
import com.iflytek.hipanda.control.datepicker.DatePickerListener;
import com.iflytek.hipanda.util.common.DateChecker;
import com.iflytek.hipanda.util.media.AudioSource;
import com.iflytek.hipanda.util.media.PcmPlayer;
import com.iflytek.hipanda.util.media.PcmPlayer.PLAY_STATE;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class DiaryCalendar extends LinearLayout implements View.OnClickListener {
	
	private TextView titleText;
	private TextView timeText;
	ProgressBar progressBar;
	private CalendarGridView dayGrid;
	DiaryCalendarAdapter adapter;

	private ImageButton closeButton;
	private ImageButton prevMonthButton;
	private ImageButton nextMonthButton;
	private ImageButton prevDiaryButton;
	private ImageButton nextDiaryButton;
	private ImageButton deleteButton;
	ImageButton playButton;
	private Button dateButton;
	private YearMonthPickerDialog datePickerDialog;
	
	protected int pendingMonth;
	protected int pendingDay;
	
	/**
	 * Calendar handed to the adapter at start-up; the day scans read the month back through
	 * adapter.getCalendar().
	 */
	private Calendar calendar;
	/**
	 * Shown year and zero-based month (0 is January); the month buttons wrap 0 and 11 across year
	 * boundaries.
	 */
	int year;
	int month;
	
	/**
	 * Diaries of the single day being shown. The find methods replace it wholesale, and it is set
	 * to null when the month has none.
	 */
	ArrayList<DiaryRecord> diaries = new ArrayList<DiaryRecord>();
	/**
	 * Position in diaries of the diary named in the title; handlers check it against the list
	 * bounds before using it.
	 */
	int currentIndex;
	private CloseListener controller = null;
	
	public DiaryCalendar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}
	public DiaryCalendar(Context context) {
		super(context);
		initViews();
	}

	/**
	 * Year bounds passed to the picker. At start-up, a device year outside them is replaced by
	 * minYear on the button and the calendar, while the year field keeps the device year.
	 */
	int minYear = 1900;
	private int maxYear = 2100;
	/**
	 * Character limit that showNowPlaying uses when shortening long titles.
	 */
	private int maxTitleLength = 6;
	
	private void initViews() {
		// 创建关闭界面按钮
	    LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    layoutInflater.inflate(R.layout.diary_calendar, this, true);
	    
	    closeButton = (ImageButton)findViewById(R.id.ib_close_diary);
		closeButton.setOnClickListener(this);
		// 创建前一个月按钮
		prevMonthButton = (ImageButton)findViewById(R.id.btn_prev);
		prevMonthButton.setOnClickListener(this);
		// 创建后一个月按钮
		nextMonthButton = (ImageButton)findViewById(R.id.btn_next);
		nextMonthButton.setOnClickListener(this);
		// 创建播放音频按钮
		playButton = (ImageButton)findViewById(R.id.btn_play);
		playButton.setOnClickListener(this);
		// 创建删除按钮
		deleteButton = (ImageButton) findViewById(R.id.btn_delete);
		deleteButton.setOnClickListener(this);
		// 创建前一个按钮
		prevDiaryButton = (ImageButton) findViewById(R.id.btn_prev_diary);
		prevDiaryButton.setOnClickListener(this);
		// 创建后一个按钮
		nextDiaryButton = (ImageButton) findViewById(R.id.btn_next_diary);
		nextDiaryButton.setOnClickListener(this);
		// 创建选择日期按钮
		dateButton = (Button)findViewById(R.id.btn_cur_date);
		dateButton.setOnClickListener(this);
		// 创建进度条
		progressBar = (ProgressBar)findViewById(R.id.pb_bar);
		progressBar.setIndeterminate(false);
		timeText = (TextView)findViewById(R.id.tv_time);
		// 创建文本框
		titleText = (TextView)findViewById(R.id.tv_title);
		// 创建星期天到星期六的标题
		WeekdayAdapter weekAdapter = new WeekdayAdapter(this, getContext());
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);		
		CalendarGridView weekGrid = new CalendarGridView(getContext(), lp);
		weekGrid.setAdapter(weekAdapter);
		// The header grid is disabled so the weekday cells take no clicks.
		weekGrid.setEnabled(false);
		// 创建选择日期
		calendar = Calendar.getInstance();
		year = calendar.get(Calendar.YEAR);
		month = calendar.get(Calendar.MONTH);
		if(calendar.get(Calendar.YEAR)<minYear||calendar.get(Calendar.YEAR)>maxYear){
			dateButton.setText(String.valueOf(minYear) + "年"
			   + String.format("%1$02d", month + 1) + "月");
		    calendar.set(Calendar.YEAR,minYear);
		}else{
		dateButton.setText(String.valueOf(year) + "年" 
				   + String.format("%1$02d", month + 1) + "月");
		}
		adapter = new DiaryCalendarAdapter(getContext(), calendar);
		lp = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		dayGrid = new CalendarGridView(getContext(), lp);
		dayGrid.setAdapter(adapter);
		dayGrid.setOnItemClickListener(new DayItemClickListener(this));
		
		LinearLayout gridLayout = (LinearLayout) findViewById(R.id.ll_grid);
		// Clearing first keeps the two grids and divider added below as the only children.
		if (gridLayout.getChildCount() != 0) {
			gridLayout.removeAllViews();
		}
		gridLayout.addView(weekGrid);
		gridLayout.addView(dayGrid);
		
		// 添加分隔线
		LinearLayout dialyDivLine = new LinearLayout(getContext());
		lp = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, 1);
		dialyDivLine.setLayoutParams(lp);
		dialyDivLine.setBackgroundColor(getResources().getColor(R.color.bg_calendar));
		gridLayout.addView(dialyDivLine);

		playing = false;
		updateTask = new RefreshTask(this);
	}
	
	private PcmPlayer player = null;
	RefreshTask updateTask = null;
	private AudioSource currentAudio = null;
	// 是否在播放
	boolean playing = false;
	/**
	 * Resets the button and progress bar even when nothing plays, then stops the player only in
	 * the PLAYING state. It passes true here, while playDiary passes false when it interrupts a
	 * diary.
	 */
	public final void stopPlayback() {
		playing = false;
		playButton.setBackgroundResource(R.drawable.play);
		resetProgress();
		if(player != null ) {
			if ( player.getState() == PcmPlayer.PLAY_STATE.PLAYING) {
				player.stop(true);
			}
		}
	}

	public final void setBufferProgress(int progress) {
		if(progressBar != null)progressBar.setSecondaryProgress(progress);
	}
	/**
	 * Returns false only for a null diary or a missing file; a missing file also deletes the entry
	 * with a toast.
	 */
	public final boolean playDiary(DiaryRecord currentDiary) {
		if(currentDiary == null) return false;
		File file = new File(currentDiary.getFilePath());
		if (!file.exists()) {
			deleteDiary(getResources().getString(R.string.delete_tip));
			return false;
		}
		
		// The player is created on first play and reused afterwards.
		if(player == null) 
			player =  new PcmPlayer(getContext(), 2.0F);
		
		
		// A diary already playing is stopped first so the new one can start from the STOPED state.
		if(player.getState() == PcmPlayer.PLAY_STATE.PLAYING) {
			playing = false;
			playButton.setBackgroundResource(R.drawable.play);
			resetProgress();
			if(player != null ) {
				if ( player.getState() == PcmPlayer.PLAY_STATE.PLAYING) {
					player.stop(false);
				}
			}
			
		}
		
		playButton.setBackgroundResource(R.drawable.pause);
		resetProgress();
		updateProgressMax((int)currentDiary.getDuration());
		// Playback starts only when the player reports STOPED. In any other state the button still
		// shows pause and the method still returns true.
		if(player.getState() == PcmPlayer.PLAY_STATE.STOPED) {
			// The previous source is released before a new one is opened for this file.
			if(currentAudio != null) currentAudio.release();
			currentAudio = new AudioSource(getContext(), currentDiary.getFilePath());
			player.play(currentAudio, new PlaybackCompleteListener(this));
			playing = true;
			
			Date date = new Date(currentDiary.getTime());
			// Highlights the diary's day in the grid.
			adapter.setSelectedDate(date);
			adapter.notifyDataSetChanged();
		}
		
		return true;
	}
	
	final void showNowPlaying(DiaryRecord diary, int current, int total) {
		
		// A 10-character Chinese title exceeds 6 characters and, in UTF-8 (Android's default), 12
		// bytes, so it becomes its first 6 characters plus "...". A 10-letter ASCII title is only
		// 10 bytes and stays whole.
		String shortTitle = diary.getTitle();
		int length = shortTitle.getBytes().length;
		if(shortTitle.length() > maxTitleLength && length > 2*maxTitleLength) {
			shortTitle = shortTitle.substring(0, maxTitleLength) + "...";
		}
		String title = "当前播放：" + shortTitle + "(";
		String numStr = ( current + 1 ) +"";
		title += numStr + "/" + total + ")";
		SpannableStringBuilder style = new SpannableStringBuilder(title);
		// 高亮当前序号
		int startIndex = title.length() - 2 - numStr.length() - (total+"").length();
		int endIndex = startIndex + numStr.length();
		style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_blue)), 
				startIndex , endIndex, 
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);		
		titleText.setText(style);
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.ib_close_diary:
			// The setVisibility override turns INVISIBLE into GONE, which stops playback and
			// saves.
			setVisibility(View.INVISIBLE);
			break;
		case R.id.btn_prev:
			month--;
			if (month < 0) {
				year--;
				month = 11;
			}			
			refreshCalendar(true);
			break;
		case R.id.btn_next:
			month++;
			if (month >= 12) {
				year++;
				month = 0;
			}
			refreshCalendar(true);
			break;
		case R.id.btn_cur_date:
			// Playback stops before the picker opens; the picker gets the zero-based month.
			stopPlayback();
			datePickerDialog = new YearMonthPickerDialog(getContext(), yearMonthListener, datePickerCancelListener);
			datePickerDialog.setTitle(getResources().getString(R.string.prompt_choose_date));
			datePickerDialog.setYear(year);
			datePickerDialog.setMonth(month);// 0--11指1--12月
			datePickerDialog.setMinYear(minYear);
			datePickerDialog.setMaxYear(maxYear);
			datePickerDialog.show();
			break;
		case R.id.btn_play:
			// The play button toggles. A null list or an out-of-range index makes it do nothing.
			if(playing) {
				stopPlayback();
			} else {
				if(diaries == null || currentIndex < 0 || currentIndex >= diaries.size()) {
					;
				}else{
					showNowPlaying(diaries.get(currentIndex), currentIndex, diaries.size());
					playDiary(diaries.get(currentIndex));
				}
			}

			break;
		case R.id.btn_delete:
			if(diaries == null) return;
			if(currentIndex < 0 || currentIndex >= diaries.size()) return;
			if(diaries.get(currentIndex) == null) return;
			
			stopPlayback();
			String dialogTitle = getResources().getString(R.string.delete_diary_tip) + "\""+ diaries.get(currentIndex).getTitle() +"\"" + "日记？";
		    // Confirmation and cancellation are left to the dialog's two listeners.
		    new AlertDialog.Builder(getContext())
			.setIcon(android.R.drawable.ic_dialog_alert)
			.setMessage(dialogTitle)
			.setPositiveButton(getContext().getString(R.string.confirm), new DeleteConfirmListener(this))
			.setNegativeButton(getContext().getString(R.string.cancel), new DeleteCancelListener(this))
			.create()
			.show();
			
			break;
		case R.id.btn_prev_diary:
			
			if(diaries == null || diaries.size() <= 0) return;
			
			currentIndex--;
			if(currentIndex < 0) {
				// getDate() gives the day of month of the list's first diary. The search runs from
				// the day before it back to day 1 of the adapter's month, and a day that is found
				// starts at its first diary, index 0.
				Date curDate = new Date(diaries.get(0).getTime());
				if(findDiaryBackward(curDate.getDate() - 1)) {
					currentIndex = 0;
					showNowPlaying(diaries.get(currentIndex), currentIndex, diaries.size());
					playDiary(diaries.get(0));
				} else {
					// With no earlier day, the index goes back to 0, playback stops and the
					// duration shows zero.
					currentIndex = 0;
					stopPlayback();
					Toast.makeText(getContext(), R.string.no_more_tip, Toast.LENGTH_SHORT).show();
					updateProgressMax(0);
				}
			} else {
				showNowPlaying(diaries.get(currentIndex), currentIndex, diaries.size());
				playDiary(diaries.get(currentIndex));
			}
			break;
		case R.id.btn_next_diary:
			
			if(diaries == null || diaries.size() <= 0) return;
			
			currentIndex++;
			if(currentIndex >= diaries.size()) {
				Date curDate = new Date(diaries.get(0).getTime());
				// The forward search starts the day after the list's first diary and runs to the
				// end of the adapter's month.
				if(findDiaryForward(curDate.getDate() + 1)) {
					currentIndex = 0;
					showNowPlaying(diaries.get(currentIndex), currentIndex, diaries.size());
					playDiary(diaries.get(0));
				}else {
					// With no later day, the index stays on the last diary of the current list.
					currentIndex = diaries.size() - 1;
					stopPlayback();
					Toast.makeText(getContext(), R.string.no_more_tip, Toast.LENGTH_SHORT).show();
					updateProgressMax(0);
				}
			} else {
				showNowPlaying(diaries.get(currentIndex), currentIndex, diaries.size());
				playDiary(diaries.get(currentIndex));
			}
			break;
		}
	}

	/**
	 * Removes the current diary through DiaryManager and picks the next one to show. The optional
	 * tip toast always appears, but the list, index and save change only when DiaryManager.delete
	 * returns true.
	 */
	void deleteDiary(String tip) {
		if(tip != null) Toast.makeText(getContext(), tip, Toast.LENGTH_SHORT).show();
		
		if(diaries == null) return;
		if(currentIndex < 0 || currentIndex >= diaries.size()) return;
		int gotoIndex = currentIndex;
		Date date = new Date(diaries.get(currentIndex).getTime());
		String title = "\"" + diaries.get(currentIndex).getTitle() +"\"";
		title += "日记已被删除";
		// Deleting the last entry steps back one: a size of 3 at index 2 gives 1. A single entry
		// at index 0 gives -1.
		if(currentIndex == diaries.size() - 1) {
			gotoIndex = diaries.size() - 2;
		}
		if(DiaryManager.getInstance().delete(diaries.get(currentIndex).getTime())) {
			diaries.remove(currentIndex);
			// A negative gotoIndex means the day's only diary went. Earlier days of the month are
			// tried first, then later ones, and the title falls back to the no-record text when
			// neither has any.
			if(gotoIndex < 0) {
				currentIndex = 0;
				boolean found = findDiaryBackward(date.getDate() - 1);
				if(!found) found = findDiaryForward(date.getDate() + 1);
				if(!found) {
					titleText.setText(R.string.no_record_tip);
					adapter.setSelectedDate(null);
					adapter.notifyDataSetChanged();
				}
				else {
					currentIndex = 0;
					showNowPlaying(diaries.get(currentIndex), currentIndex, diaries.size());
					adapter.setSelectedDate(null);
					adapter.notifyDataSetChanged();
				}
			}else {
				currentIndex = gotoIndex;

				showNowPlaying(diaries.get(currentIndex), currentIndex, diaries.size());
			}
			
			Toast.makeText(getContext(), title, Toast.LENGTH_SHORT).show();
			DiaryManager.getInstance().save();
		}
	}

	private DatePickerListener yearMonthListener = new YearMonthSelectListener(this);
	
	private DatePickerListener datePickerCancelListener = new DatePickerCancelListener(this);
	
	/**
	 * With force false this only stops playback. With true it also relabels the button, moves the
	 * adapter to year/month, clears the selection and loads the first day with diaries.
	 */
	void refreshCalendar(boolean force) {
		stopPlayback();
	    if(force) {
			
			dateButton.setText(String.valueOf(year) + "年" 
					   + String.format("%1$02d", month + 1) + "月");
			adapter.setMonth(month, year);
			adapter.setSelectedDate(null);
			loadFirstAvailableDiary();
			adapter.notifyDataSetChanged();
	    }
	}

	private void loadFirstAvailableDiary() {
		boolean found = findDiaryForward(1);
		if(!found) {
			currentIndex = 0;
			// A null list marks a month without diaries; the play, step and delete handlers check
			// for it.
			diaries = null;
			titleText.setText(R.string.no_record_tip);
		}else {
			currentIndex = 0;
			showNowPlaying(diaries.get(currentIndex), currentIndex, diaries.size());
			adapter.setSelectedDate(null);
		}
	}

	/**
	 * Makes current the first day with diaries, scanning from date up to the last day of the
	 * adapter's month. A start outside 1 to days-in-month, such as 31 in a 30-day month, returns
	 * false with diaries untouched, as does a scan that finds nothing.
	 */
	private boolean findDiaryForward(int date) {
		ArrayList<DiaryRecord> list = null;
		DiaryManager manager = DiaryManager.getInstance();
		Calendar calendar = adapter.getCalendar();
		// getTime returns a new Date, so setDate moves only this copy and the adapter's calendar
		// is not changed.
		Date cDate = calendar.getTime();
		int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		if(date > 0 && date <= days) {
			while(date <= days) {
				cDate.setDate(date);
				if(manager.hasDiary(cDate)) {
					list = manager.getDiaries(cDate);
					break;
				}
				date++;
			}
		}
		if(list == null) return false;
		
		if(diaries != null && diaries.size() > 0) {
			diaries.clear();
		}
		diaries = list;
		
		return true;
	}
	
	/**
	 * Mirror of findDiaryForward, scanning from date down to day 1 and returning false for a start
	 * outside the month.
	 */
	private boolean findDiaryBackward(int date) {
		ArrayList<DiaryRecord> list = null;
		DiaryManager manager = DiaryManager.getInstance();
		Calendar calendar = adapter.getCalendar();
		Date cDate = calendar.getTime();
		int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		if(date > 0 && date <= days) {
			while(date > 0) {
				cDate.setDate(date);
				if(manager.hasDiary(cDate)) {
					list = manager.getDiaries(cDate);
					break;
				}
				date--;
			}
		}
		if(list == null) return false;
		
		if(diaries != null && diaries.size() > 0) {
			diaries.clear();
		}
		diaries = list;
		
		return true;
		
	}
	
	/**
	 * Reloads the list for the given day through its yyyyMMdd key. It returns false and keeps the
	 * old list when DiaryManager has nothing under that key.
	 */
	private boolean loadDiariesForDate(Date cDate) {
		boolean get = false;
		String dateStr = new SimpleDateFormat("yyyyMMdd").format(cDate);
		if(DiaryManager.getInstance().hasDiary(dateStr)) {
			if(diaries != null && diaries.size() > 0) {
				diaries.clear();
			}
			diaries = DiaryManager.getInstance().getDiaries(dateStr);
			Log.d("DiaryCalendar", cDate +  " has " + diaries.size() + " diary record!");
			get = true;
		}
		return get;
	}

	public final void resetProgress(){
		progressBar.setSecondaryProgress(0);
		progressBar.setProgress(0);
	}
	
	/**
	 * Sets the bar maximum and shows it as mm:ss via DateChecker; 0 clears both.
	 */
	private void updateProgressMax(int max) {
		if(progressBar != null) {
			progressBar.setMax(max);
			timeText.setText(DateChecker.format("mm:ss", max));
		}
	}
	@Override
	public void setVisibility(int visibility) {
		// Any non-visible value becomes GONE, so closing the panel frees its layout space.
		if(visibility != View.VISIBLE) visibility = View.GONE;
		super.setVisibility(visibility);
		if(visibility == View.VISIBLE) {
			updateProgressMax(0);
			if(diaries == null || diaries.size() == 0) {
				loadFirstAvailableDiary();
			} else {
				// Re-reads the current diary's day to pick up changes; currentIndex is reused
				// against the reloaded list.
				boolean get = loadDiariesForDate(new Date(diaries.get(currentIndex).getTime()));
				if(get) {
					showNowPlaying(diaries.get(currentIndex), currentIndex, diaries.size());
					adapter.setSelectedDate(null);
				}
			}
			
			adapter.notifyDataSetChanged();
		} else {
			// Playback stops on hide only if the player is playing, while DiaryManager is saved on
			// every hide.
			if(player != null && player.getState() == PcmPlayer.PLAY_STATE.PLAYING) {
				stopPlayback();
			}
			DiaryManager.getInstance().save();
		}
	}
}
