/*
 * AWT panel for entering a name and choosing a color with three RGB scrollbars plus one of two
 * display options. Pressing Start Game, or Enter in the name field, validates the trimmed name: it
 * must be 1 to 20 characters long with no comma and no whitespace, and the first failure is shown
 * in the red error label. A valid entry goes as a NameEntryEvent to the registered listeners,
 * carrying the scrollbar values and a display flag of 1 or 2. The scrollbars also repaint the
 * preview canvas on every change.
 */
import java.awt.Button;
import java.awt.Canvas;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Color;
import java.awt.Font;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Scrollbar;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Vector;

public class NameEntryBean extends Panel implements ActionListener,KeyListener,AdjustmentListener{
	int mode;
	final int maxNameLength=20;
	private Vector listeners;
	TextField nameField=new TextField();
	Button startButton=new Button();
	Label promptLabel=new Label();
	Label errorLabel=new Label();
	Label titleLabel=new Label();
	/**
	 * With a visible amount of 10 and a maximum of 255, AWT limits each bar's value to 0..245.
	 */
	Scrollbar redBar=new Scrollbar(Scrollbar.HORIZONTAL,0,10,0,255);
	Label redLabel=new Label();
	Scrollbar greenBar=new Scrollbar(Scrollbar.HORIZONTAL,0,10,0,255);
	Scrollbar blueBar=new Scrollbar(Scrollbar.HORIZONTAL,0,10,0,255);
	Label greenLabel=new Label();
	Label blueLabel=new Label();
	Canvas colorPreview=new Canvas();
	Label displayLabel=new Label();
	Checkbox normalCheck=new Checkbox();
	CheckboxGroup checkGroup=new CheckboxGroup();
	Checkbox simpleCheck=new Checkbox();
	
	public NameEntryBean(){
		this(0);
	}

	public NameEntryBean(int m){
		super();
//		使う部品
//		名前
//		ボタン
//		Prompt
//		エラー
//		Title
//		RBar
//		GBar
//		BBar
//		色プレビュー
//		RLabel
//		GLabel
//		BLabel
//		表示オブジェクト Label
//		チェックボックスラベル
//		表示目:通常
//		表示目:簡易
		setLayout(null);
		setBackground(java.awt.Color.lightGray);
		setSize(229,241);//大きさ指定
		// With no layout manager, each component is placed by its setBounds call inside the fixed
		// 229x241 panel.
		add(nameField);
		nameField.setBounds(12,156,204,24);
		startButton.setLabel("Start Game");
		add(startButton);
		startButton.setBounds(12,204,204,24);
		promptLabel.setText("名前を入力してください");
		add(promptLabel);
		promptLabel.setBounds(12,132,207,24);
		add(errorLabel);
		errorLabel.setForeground(java.awt.Color.red);
		errorLabel.setBounds(12,180,204,12);
		titleLabel.setText("戦車の色を選んでください");
		add(titleLabel);
		titleLabel.setBounds(12,12,205,19);
		add(redBar);
		redBar.setBounds(24,36,122,12);
		redLabel.setText("R");
		add(redLabel);
		redLabel.setFont(new Font("Dialog",Font.PLAIN,12));
		redLabel.setBounds(12,36,15,16);
		add(greenBar);
		greenBar.setBounds(24,60,122,12);
		add(blueBar);
		blueBar.setBounds(24,84,122,12);
		greenLabel.setText("G");
		add(greenLabel);
		greenLabel.setFont(new Font("Dialog",Font.PLAIN,12));
		greenLabel.setBounds(12,60,15,16);
		blueLabel.setText("B");
		add(blueLabel);
		blueLabel.setFont(new Font("Dialog",Font.PLAIN,12));
		blueLabel.setBounds(12,84,15,16);
		add(colorPreview);
		colorPreview.setBounds(180,48,37,36);
		displayLabel.setText("戦車の表示");
		add(displayLabel);
		displayLabel.setBounds(12,108,60,21);
		normalCheck.setCheckboxGroup(checkGroup);
		normalCheck.setState(true);
		normalCheck.setLabel("通常");
		add(normalCheck);
		normalCheck.setBounds(84,108,48,21);
		simpleCheck.setCheckboxGroup(checkGroup);
		simpleCheck.setLabel("簡易");
		add(simpleCheck);
		simpleCheck.setBounds(144,108,54,21);

		startButton.addActionListener(this);
		nameField.addKeyListener(this);
		redBar.addAdjustmentListener(this);
		greenBar.addAdjustmentListener(this);
		blueBar.addAdjustmentListener(this);

		mode=m;

		// Each bar starts at a random value below 255, which setValue clamps to the bar's range,
		// and the preview is painted to match before any adjustment event.
		redBar.setValue((int)(255.0*Math.random()));
		greenBar.setValue((int)(255.0*Math.random()));
		blueBar.setValue((int)(255.0*Math.random()));
		colorPreview.setBackground(new Color(redBar.getValue(),greenBar.getValue(),blueBar.getValue()));

		listeners=new Vector();
	}
	public void actionPerformed(ActionEvent e){
		if(e.getSource()==startButton){
			mChkInput();
		}
	}
	/**
	 * Replaces the panel's own registration: the focus listener is attached to the text field, the
	 * button and the three bars, not to the panel or the checkboxes.
	 */
	public void addFocusListener(FocusListener f){
		startButton.addFocusListener(f);
		nameField.addFocusListener(f);
		redBar.addFocusListener(f);
		greenBar.addFocusListener(f);
		blueBar.addFocusListener(f);
	}
	public void addNameEntryListener(NameEntryListener d){
		listeners.addElement(d);
	}
	public void adjustmentValueChanged(AdjustmentEvent e){
		colorPreview.setBackground(new Color(redBar.getValue(),greenBar.getValue(),blueBar.getValue()));
	}
	/**
	 * Returns true only for the same five components that addFocusListener covers, and false for
	 * the panel itself and the checkboxes.
	 */
	public boolean isMyObject(Object s){
		if(startButton==s) return true;
		if(nameField==s) return true;
		if(redBar==s) return true;
		if(greenBar==s) return true;
		if(blueBar==s) return true;
		return false;
	}
	public void keyPressed(KeyEvent e){
		if(e.getKeyCode()==KeyEvent.VK_ENTER){
			mChkInput();
		}
	}
	public void keyReleased(KeyEvent e){}
	public void keyTyped(KeyEvent e){}
	public void mChkInput(){
		String str=nameField.getText();
		str=str.trim();
		// Clears any earlier message so that only the result of this check is shown.
		errorLabel.setText("");
		if(str.length()==0){
			errorLabel.setText("文字を入力してください");
		}else if(str.length()>maxNameLength){
			errorLabel.setText("長すぎます");
		}else{
			boolean flg_error=false;
			// This loop stops at the first whitespace, so a comma after a space is not caught
			// here: "a b,c" gets the whitespace message instead of the comma message.
			for(int cnt=0;cnt<str.length();cnt++){
				if(str.substring(cnt,cnt+1).equals(",")){
					flg_error=true;
					break;
				}
				if(Character.isWhitespace(str.substring(cnt,cnt+1).charAt(0))){
					break;
				}
			}
			if(flg_error){
				errorLabel.setText("「,」は入力しないでください");
			}else{
				flg_error=false;
				for(int cnt=0;cnt<str.length();cnt++){
					if(Character.isWhitespace(str.substring(cnt,cnt+1).charAt(0))){
						flg_error=true;
						break;
					}
				}
				if(flg_error){
					errorLabel.setText("空白は入力しないでください");
				}else{
					int flg_disp;
					// Only normalCheck is tested; because both checkboxes share a group, any other
					// state counts as the second option, 2.
					if(normalCheck.getState()){
						flg_disp=1;
					}else{
						flg_disp=2;
					}
					NameEntryEvent e=new NameEntryEvent(this,str,redBar.getValue(),greenBar.getValue(),blueBar.getValue(),flg_disp);
					// Listeners receive the trimmed name; the text in the field is left unchanged.
					for(int i=0;i<listeners.size();i++){
						((NameEntryListener)listeners.elementAt(i)).eNameEntry(e);
					}
				}
			}
		}
	}
	public synchronized void removeNameEntryListener(NameEntryListener d){
		listeners.removeElement(d);
	}
}
