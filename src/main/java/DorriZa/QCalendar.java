/*
 * Builds a form-style applet panel from numbered applet parameters and answers widget actions,
 * often by calling the server. During init, checkFor reads parameters such as table0, table1 and
 * so on, prefix by prefix in a fixed order, and passes each one to a create method. That method
 * splits the parameter into key=value entries, applies the shared keys through createCommon and
 * its own keys itself, then adds the widget to the panel. start registers the panel as listener on
 * every widget, so action() receives their events. action() follows the caller's target chain and
 * handles the first action key found: it either builds a URL with getURL from widget values and
 * reads a line-based reply, or sets one property of the caller from the caller's own label.
 * validate_widgets keeps the red outlines from the last validation until the next one.
 */
package DorriZa;

import java.awt.Color;
import java.awt.Frame;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Hashtable;
import java.util.StringTokenizer;

/**
 * Serves as both the container, through Retainer, and the Actionable listener for its own widgets;
 * widgets are found by name through getByName.
 */
public class QCalendar extends Retainer implements Actionable
{
  /**
   * Maps each button that had a menu key to the comma-separated entries from that key, in the
   * order given.
   */
  Hashtable menus = new Hashtable();
  /**
   * Holds visible buttons and comboboxes in creation order; visibility is read after all keys of
   * the parameter are applied.
   */
  ArrayList buttons = new ArrayList();
  /**
   * Holds buttons and comboboxes created hidden, for example with visible=false.
   */
  ArrayList menu_items = new ArrayList();

  int action_height = -1;
  int action_index = -1;

  /**
   * Holds the red outline widgets added by the most recent validate action; the next validate
   * removes them from the panel before adding new ones.
   */
  ArrayList validate_widgets = new ArrayList();
  
  public void action(Widget caller)
  {
    BufferedReader in = null;
    try
    {
      // Follows target links up to a widget with no target, so an event on a child is handled as
      // if the root widget fired it; a cycle of targets would keep this loop running.
      while(caller.getTarget() != null)
      {
        caller = caller.getTarget();
      }
    
      // Branches are tested in this order and only the first action key the widget carries is
      // handled, so a widget with both submit and validate only submits.
      if(caller.getAction("submit") != null)
      { 
        String url = "";
        // A combobox goes to its selected item's own URL, set by the url key, resolved against the
        // document base with nothing appended; other widgets use the submit URL plus the values of
        // the widgets in their urlappend list.
        if(caller instanceof QCombobox)
        {
          url = getURL(((QCombobox)caller).getSelectedItem().getURL(),null);
        }
        else
        {
          url = getURL(caller.getAction("submit"),caller.getURLAppend());
        }    
        // Asks the browser to load the page; the applet reads no reply here.
        getAppletContext().showDocument(new URL(url));
      }
      else if(caller.getAction("validate") != null)
      {
        // Disabled while the request runs so it cannot fire again; it is enabled again once the
        // reply has been read, or by the catch below when the request fails.
        caller.setEnabled(false);
        for(int i = 0; i < validate_widgets.size();i++)
        {
          remove((Widget)validate_widgets.get(i));
        }
        validate_widgets.clear();
        // Repaints at once so the removed outlines disappear before the blocking network read.
        Pump.paintAll();
      
        String loadurl = getURL(caller.getAction("validate"),caller.getURLAppend());      
        // Keeps the same urlappend list so the named fields can be emptied after a successful
        // check.
        ArrayList tags = caller.getURLAppend();
        // The reply is read line by line, each line holding flag:widgetname:message.
        in = new BufferedReader(new InputStreamReader(new URL(loadurl).openStream()));
        
        String line;
        boolean success = true;
        while((line = in.readLine()) != null)
        {    
          StringTokenizer tokenizer = new StringTokenizer(line,":");
        
          String flag = tokenizer.nextToken();    
        
          System.out.println("token flag:" + flag);
        
          // Boolean.valueOf treats only "true", in any letter case, as true; a true flag ends the
          // scan, so lines after it are ignored while error lines already read still count.
          if(Boolean.valueOf(flag) == true)
          {
            break;
          }
                
          String name = tokenizer.nextToken();
        
          System.out.println("token widget:" + name);    
        
          Widget field = (Widget)getByName(name);
            
          // The third token is only logged; a line with fewer tokens throws, and the outer catch
          // handles it.
          System.out.println("Validate error: " + tokenizer.nextToken());
        
          Widget outline = new Widget();
        
          // The outline is 3 pixels larger on each side: a field at (100,50) sized 80x20 gets a
          // red box at (97,47) sized 86x26.
          outline.setLocation(field.getX() - 3,field.getY() - 3);
          outline.setSize(field.getWidth() + 6,field.getHeight() + 6);
          outline.setBackground(Color.red);
          outline.setOpaque(true);
          this.add(outline);
          // Kept so the next validate can remove it.
          validate_widgets.add(outline);
          
          outline.repaint();
        
          success = false;
        }
        
        caller.setEnabled(true);
        // If any error line was read, the form stays as it is, with the outlines showing.
        if(success == false) return;
                    
        // On success, every widget named in urlappend is emptied: edits and comboboxes get a blank
        // label and buttons are cleared with clear(); other widget types are left unchanged.
        for(int i = 0; i < tags.size();i++)
        {
          Widget w = ((Widget)getByName((String)tags.get(i)));
        
          if(w instanceof QEdit)
          {
            w.setLabel("");
          }  
          else if(w instanceof QCombobox)
          {
            w.setLabel("");
          }  
          else if(w instanceof QButton)
          {
            ((QButton)w).clear();
          }
        } 
      }      
      else if(caller.getAction("vote") != null)
      {
        // The vote reply has the total on its first line, then one count per line for radio0,
        // radio1 and so on, in that order.
        String loadurl = getURL(caller.getAction("vote"),caller.getURLAppend());      
      
        in = new BufferedReader(new InputStreamReader(new URL(loadurl).openStream()));
        
        String line;
        int total = 0, count;
        
        count = 0;
        total = 0;
        
        line = in.readLine();
     
        // A first line starting with false: shows no results; an empty reply gives a null line,
        // and the resulting NullPointerException goes to the outer catch.
        if(!line.startsWith("false:"))
        {

          try
          {
            // A non-numeric total is printed and total stays 0.
            total = Integer.parseInt(line);
          }
          catch(Exception e)
          {
            e.printStackTrace();
          }

          while((line = in.readLine()) != null)
          {
            // Each count line is handled by itself, so a bad line skips only its radio while count
            // still moves on to the next one.
            try
            {
              // Radios are matched by the default names from checkFor, so a radio renamed with a
              // name key is not found.
              Widget radio = (Widget)getByName("radio" + count);                                                               

              Widget caption = new Widget();
              // For example, a line of 10 with a total of 40 builds a bar for 10 out of 40,
              // labeled with the bar's own percentage text.
              Statusbar bar = new Statusbar(Integer.parseInt(line),total);

              caption.setLabel(radio.getUnformattedLabel());
              // The 16-pixel-high caption starts 13 pixels below the radio's top, under the
              // 11-pixel bar placed at the radio's top edge.
              caption.setSize(radio.getWidth(),16);
              caption.setOpaque(false);
              caption.setLocation(radio.getX(),radio.getY() + 13);
              caption.setFocusTraversable(false);
              caption.setAlign(Align.LEFT);
 
              bar.setSize(radio.getWidth(),11);
              bar.setLocation(radio.getX(),radio.getY());
              bar.setFontStyle(FontStyle.BOLD);
              bar.setLabel(bar.getPercentage());
              bar.setAlign(radio.getAlign());

              // The radio is hidden, not removed, so its name still resolves in later lookups.
              radio.setVisible(false);
              this.add(bar);
              this.add(caption);              
            }
            catch(Exception e)
            {
              e.printStackTrace();
            }
            count++;
          }
          
          // A non-opaque label with the caller's bounds shows the total, and the caller is hidden
          // behind it.
          Widget w = new Widget();
          w.setSize(caller.getWidth(),caller.getHeight());
          w.setLocation(caller.getX(),caller.getY());
          w.setLabel("Votes: "+ total);
          w.setOpaque(false);
          this.add(w);
          caller.setVisible(false);                                                       
        }
        
        in.close();
      }
      
      else if(caller.getAction("load") != null)
      {
        String loadurl = getURL(caller.getAction("load"),caller.getURLAppend());      
      
        in = new BufferedReader(new InputStreamReader(new URL(loadurl).openStream()));
        
        String line;
     
        // Only tables are filled; any other caller opens the stream and closes it without reading.
        if(caller instanceof Table)
        {
          Table tab = (Table)caller;
          
          // The table is cleared first; the first reply line then gives the column headers,
          // separated by ';', each added with width 80.
          tab.clear();
          StringTokenizer tokenizer;
          line = in.readLine();
     
          tokenizer = new StringTokenizer(line,";");
          while(tokenizer.hasMoreTokens()) tab.addColumn(tokenizer.nextToken(),80);
          while((line = in.readLine()) != null)
          {
            // Each later line goes whole to addRow; how it is split into cells is up to Table.
            tab.addRow(line);
          }  
        }
        in.close();
      }
      else if(caller.getAction("fontsize") != null)
      {
        // The property actions from here on use the caller's own label text as the new value, so a
        // widget labeled 14 with a fontsize action sets its own font to 14 points; a non-number
        // throws and the catch below handles it.
        caller.setFontPointSize(Integer.parseInt(caller.getUnformattedLabel()));
      }
      else if(caller.getAction("fontstyle") != null)
      {
        caller.setFontStyle(caller.getUnformattedLabel());
      }
      else if(caller.getAction("fontname") != null)
      {
        caller.setFontName(caller.getUnformattedLabel());
      }
      else if(caller.getAction("border") != null)
      {
        // Border.valueOf and Align.valueOf receive the label text exactly as it is.
        caller.setBorder(Border.valueOf(caller.getUnformattedLabel()));
      }
      else if(caller.getAction("opaque") != null)
      {
        // Only a label of "true", in any letter case, turns the property on; any other text turns
        // it off.
        caller.setOpaque(Boolean.valueOf(caller.getUnformattedLabel()).booleanValue());
      }
      else if(caller.getAction("align") != null)
      {
        caller.setAlign(Align.valueOf(caller.getUnformattedLabel()));
      }
      else if(caller.getAction("enabled") != null)
      {
        caller.setEnabled(Boolean.valueOf(caller.getUnformattedLabel()).booleanValue());
      }
      else if(caller.getAction("visible") != null)
      {
        caller.setVisible(Boolean.valueOf(caller.getUnformattedLabel()).booleanValue());
      }
      else if(caller.getAction("rollover") != null)
      {
        caller.setRollover(Boolean.valueOf(caller.getUnformattedLabel()).booleanValue());
      }
      else if(caller.getAction("highlight") != null)
      {
        caller.setHighlightable(Boolean.valueOf(caller.getUnformattedLabel()).booleanValue());
      }
      else if(caller.getAction("opaque") != null)
      {
        caller.setOpaque(Boolean.valueOf(caller.getUnformattedLabel()).booleanValue());
      }
      else if(caller.getAction("background") != null)
      {
        String rgb = caller.getUnformattedLabel();
    
        // The label must begin with six hex digits RRGGBB: FF8000 gives red 255, green 128, blue
        // 0; shorter text throws StringIndexOutOfBoundsException, which the catch below handles.
        caller.setBackground(new Color(Integer.parseInt(rgb.substring(0,2),16),Integer.parseInt(rgb.substring(2,4),16),Integer.parseInt(rgb.substring(4,6),16)));
      }
      else if(caller.getAction("foreground") != null)
      {
        String rgb = caller.getUnformattedLabel();
    
        caller.setForeground(new Color(Integer.parseInt(rgb.substring(0,2),16),Integer.parseInt(rgb.substring(2,4),16),Integer.parseInt(rgb.substring(4,6),16)));
      }
      else if(caller.getAction("image") != null)
      {
        caller.clearImages();
        // Existing images are removed first, so the widget shows only the image named by its
        // label, at 15 by 15.
        caller.addImage(getImage(caller.getUnformattedLabel()),15,15);
      }
    }
    catch(Exception e)
    {
      // A failure in any branch, whether network or parsing, is only printed and the event is
      // dropped; a validate button, disabled while its request ran, is enabled again.
      e.printStackTrace();
      if(caller.getAction("validate") != null) caller.setEnabled(true);
    }
    finally
    {
      // Whatever reply stream a branch opened is closed, also when reading it failed.
      try { if(in != null) in.close(); } catch(IOException e) { }
    }
  }
  
  /**
   * Reads applet parameters prefix0, prefix1 and so on, creating one widget each, and stops at the
   * first missing index: with button0 and button2 but no button1, only button0 is created.
   */
  public void checkFor(String prefix)
  {
    int i = 0;
    String param;
    
    do
    {
      param = getParameter(prefix + i);
      
      // Prefixes are compared with ==, which matches because init passes string literals and Java
      // interns literals; the last pass, with a null param, reaches a create method that returns
      // at once.
      if(prefix == "button") createButtonParameter(param,prefix + i);
      if(prefix == "combo") createComboParameter(param,prefix + i);
      if(prefix == "edit") createEditParameter(param,prefix + i);
      if(prefix == "radio") createRadioParameter(param,prefix + i);
      if(prefix == "check") createCheckParameter(param,prefix + i);
      if(prefix == "widget") createWidgetParameter(param,prefix + i);
      // Label parameters become plain widgets named widget plus the index, the same names the
      // widget prefix uses, so label0 and widget0 both produce a widget named widget0.
      if(prefix == "label") createWidgetParameter(param,"widget" + i);
      if(prefix == "table") createTableParameter(param,prefix + i);
      // Columns and rows get no name of their own; they are attached to a table.
      if(prefix == "column") createColumnParameter(param);
      if(prefix == "row") createRowParameter(param);
      if(prefix == "calendar") createCalendarParameter(param,prefix + i);
      i++;
    }
    while(param != null);  
  }
  
  /**
   * The parameter holds key=value entries separated by ';'; an entry without '=' becomes a key
   * with an empty value.
   */
  public void createButtonParameter(String parameter, String name)
  {
    if(parameter == null) return;
         
    StringTokenizer elementtokenizer = new StringTokenizer(parameter,";");

    QButton button = new QButton();

    button.setName(name);
    
    while(elementtokenizer.hasMoreTokens())
    {
      String element = elementtokenizer.nextToken();

      int pos = element.indexOf('=');

      // Interning the key lets the == tests below match the string literals.
      String command = pos == -1 ? element.intern() : (element.substring(0,pos)).intern();
    
      String value = pos == -1 ? "" : element.substring(pos + 1);
    
      // Shared keys go through createCommon first; only keys it rejects reach the button keys, and
      // keys matching neither are ignored.
      if(createCommon(button,command,value) == true)
      {
      }
      else if(command == "rollover") button.setRollover(Boolean.valueOf(value).booleanValue());
      else if(command == "highlight") button.setHighlightable(Boolean.valueOf(value).booleanValue());
      else if(command == "sticky") button.setSticky(Boolean.valueOf(value).booleanValue());
      else if(command == "value") button.setValue(Boolean.valueOf(value).booleanValue());
      else if(command == "selected") button.setSelected(Boolean.valueOf(value).booleanValue());
      else if(command == "urlappend")
      {
        // A comma-separated list of widget names whose values getURL adds to this button's action
        // URL, so urlappend=edit0,combo0 produces ?edit0=...&combo0=....
        StringTokenizer append = new StringTokenizer(value,",");
        ArrayList append_array = new ArrayList();

        while(append.hasMoreTokens())
        {
          append_array.add(append.nextToken());
        }            
        System.out.println("urlappend " + append_array);
        button.setURLAppend(append_array);
      }
      else if(command == "menu")
      {
        StringTokenizer tk = new StringTokenizer(value,",");
        ArrayList entries = new ArrayList();
    
        while(tk.hasMoreTokens())
        {
          entries.add(tk.nextToken());
        }          
        // A second menu key for the same button replaces the first list in the Hashtable.
        menus.put(button,entries);
      }
      else
      {
      }
    }  
    // The button is sorted only after all keys are applied, so visible=false anywhere in the
    // parameter puts it in menu_items; it is added to the panel either way.
    if(button.isVisible() == true) buttons.add(button);
    else menu_items.add(button);
    this.add(button);
  }
  
  /**
   * Calendars take only the keys listed here, not the shared keys of createCommon; day, month and
   * year are parsed as integers, and a malformed one throws out of this method, which neither
   * checkFor nor init catches.
   */
  public void createCalendarParameter(String parameter, String name)
  {
    if(parameter == null) return;
         
    StringTokenizer elementtokenizer = new StringTokenizer(parameter,";");

    Calendar calendar = new Calendar();

    // Starts with the default name from checkFor; a later name key overrides it.
    calendar.setName(name);
    
    while(elementtokenizer.hasMoreTokens())
    {
      String element = elementtokenizer.nextToken();

      int pos = element.indexOf('=');

      String command = pos == -1 ? element.intern() : (element.substring(0,pos)).intern();
    
      String value = pos == -1 ? "" : element.substring(pos + 1);
    
      if(command == "day") calendar.setDate(Integer.parseInt(value));
      else if(command == "name") calendar.setName(value);
      else if(command == "month") calendar.setMonth(Integer.parseInt(value));
      else if(command == "year") calendar.setYear(Integer.parseInt(value));
      else if(command == "enabled") calendar.setEnabled(Boolean.valueOf(value).booleanValue());
      else if(command == "background") calendar.setBackground(new Color(Integer.parseInt(value.substring(0,2),16),Integer.parseInt(value.substring(2,4),16),Integer.parseInt(value.substring(4,6),16)));
      else if(command == "shape")
      {
        // Here shape takes only x and y; extra values are ignored and no size is set.
        StringTokenizer coord = new StringTokenizer(value,",");
        calendar.setLocation(Integer.parseInt(coord.nextToken()),Integer.parseInt(coord.nextToken()));
      }
      else
      {
      }
    }  
    this.add(calendar);
  }
  
  /**
   * Parses entries as buttons do; the check key sets the initial checked state.
   */
  public void createCheckParameter(String parameter, String name)
  {
    if(parameter == null) return;
         
    StringTokenizer elementtokenizer = new StringTokenizer(parameter,";");

    QCheckbox check = new QCheckbox();

    check.setName(name);
    
    while(elementtokenizer.hasMoreTokens())
    {
      String element = elementtokenizer.nextToken();

      int pos = element.indexOf('=');

      String command = pos == -1 ? element.intern() : (element.substring(0,pos)).intern();
    
      String value = pos == -1 ? "" : element.substring(pos + 1);
    
      if(createCommon(check,command,value) == true)
      {
      }
      else if(command == "rollover") check.setRollover(Boolean.valueOf(value).booleanValue());
      else if(command == "highlight") check.setHighlightable(Boolean.valueOf(value).booleanValue());
      else if(command == "check") check.setCheck(Boolean.valueOf(value).booleanValue());
      else
      {
      }
    }  
    this.add(check);
  }
  /**
   * Builds one column attached to table0 by default; a target key moves it to another table, and
   * the column is added to whichever table was named last.
   */
  public void createColumnParameter(String parameter)
  {
    if(parameter == null) return;
         
    StringTokenizer elementtokenizer = new StringTokenizer(parameter,";");

    // table0 or the target table must already exist, which init ensures by reading tables before
    // columns.
    Table tab = (Table)getByName("table0");
    QColumn column = new QColumn(tab);
    
    while(elementtokenizer.hasMoreTokens())
    {
      String element = elementtokenizer.nextToken();

      int pos = element.indexOf('=');

      String command = pos == -1 ? element.intern() : (element.substring(0,pos)).intern();
    
      String value = pos == -1 ? "" : element.substring(pos + 1);
    
      if(command == "label") column.setLabel(value);
      else if(command == "target")
      {
        // Later keys still configure the same column object; only its table changes.
        tab = (Table)getByName(value);
        column.setTable(tab);
      }
      else if(command == "align") column.setAlign(Align.valueOf(value));
      else if(command == "width") column.setWidth(Integer.parseInt(value));
      else if(command == "resize") column.setResizeEnabled(Boolean.valueOf(value).booleanValue());
      else if(command == "fontname") column.setFontName(value);
      else if(command == "fontstyle") column.setFontStyle(value);
      else if(command == "fontsize") column.setFontPointSize(Integer.parseInt(value));
      else if(command == "enabled") column.setEnabled(Boolean.valueOf(value).booleanValue());
      else if(command == "visible") column.setVisible(Boolean.valueOf(value).booleanValue());
      else if(command == "opaque") column.setOpaque(Boolean.valueOf(value).booleanValue());
      else if(command == "background") column.setBackground(new Color(Integer.parseInt(value.substring(0,2),16),Integer.parseInt(value.substring(2,4),16),Integer.parseInt(value.substring(4,6),16)));
      else if(command == "foreground") column.setForeground(new Color(Integer.parseInt(value.substring(0,2),16),Integer.parseInt(value.substring(2,4),16),Integer.parseInt(value.substring(4,6),16)));
      else if(command == "rollover") column.setRollover(Boolean.valueOf(value).booleanValue());
      else if(command == "highlight") column.setHighlightable(Boolean.valueOf(value).booleanValue());
      else if(command == "editable") column.setEditable(Boolean.valueOf(value).booleanValue());
      else if(command == "sortable") column.setSortable(Boolean.valueOf(value).booleanValue());
      else if(command == "image")
      {
        StringTokenizer coord = new StringTokenizer(value,",");
        // image=name,w,h needs both numbers here, unlike createCommon, where they default to 15.
        column.addImage(getImage(coord.nextToken()),Integer.parseInt(coord.nextToken()),Integer.parseInt(coord.nextToken()));
      }
      else if(command == "imagecontainer")
      {
        StringTokenizer coord = new StringTokenizer(value,",");
        // Two integers, passed to setImageContainer in the order given.
        column.setImageContainer(Integer.parseInt(coord.nextToken()),Integer.parseInt(coord.nextToken()));
      }
      else
      {
      }
    }  
    tab.addColumn(column);
  }
  
  /**
   * Comboboxes add item lists, per-item URLs, calendar settings and a date to the shared keys.
   */
  public void createComboParameter(String parameter, String name)
  {
    if(parameter == null) return;
         
    StringTokenizer elementtokenizer = new StringTokenizer(parameter,";");
    
    QCombobox combo = new QCombobox();
    combo.setName(name);
    
    while(elementtokenizer.hasMoreTokens())
    {
      String element = elementtokenizer.nextToken();

      int pos = element.indexOf('=');

      String command = pos == -1 ? element.intern() : (element.substring(0,pos)).intern();
    
      String value = pos == -1 ? "" : element.substring(pos + 1);

      if(createCommon(combo,command,value) == true)
      {
      }
      else if(command == "rollover") combo.setRollover(Boolean.valueOf(value).booleanValue());
      else if(command == "highlight") combo.setHighlightable(Boolean.valueOf(value).booleanValue());
      else if(command == "sticky") combo.setSticky(Boolean.valueOf(value).booleanValue());
      else if(command == "value") combo.setValue(Boolean.valueOf(value).booleanValue());
      else if(command == "selected") combo.setSelected(Boolean.valueOf(value).booleanValue());
      else if(command == "calendar") combo.setCalendar(Boolean.valueOf(value).booleanValue());
      else if(command == "calendarmonths") combo.setCalendarMonths(value);
      else if(command == "calendardays") combo.setCalendarDays(value);
      else if(command == "date") combo.setDate(value);
      else if(command == "floating") combo.setFloating(Boolean.valueOf(value).booleanValue());
      else if(command == "url")
      {
        // URLs are given to items by index, in order, so the items key must come earlier in the
        // same parameter for the URLs to have items to attach to.
        StringTokenizer coord = new StringTokenizer(value,",");

        int i = 0;
        
        while(coord.hasMoreTokens())
        {
          combo.getItem(i).setURL(coord.nextToken());
          i++;
        }
      }
      else if(command == "urlappend")
      {
        StringTokenizer append = new StringTokenizer(value,",");
        ArrayList append_array = new ArrayList();

        while(append.hasMoreTokens())
        {
          append_array.add(append.nextToken());
        }    
        combo.setURLAppend(append_array);
      }
      else if(command == "items")
      {
        // Items are appended in order, after any items from earlier items keys.
        StringTokenizer coord = new StringTokenizer(value,",");

        while(coord.hasMoreTokens()) combo.addItem(coord.nextToken());
      }
      else
      {
      }
    }  
    // Visible and hidden comboboxes are split the same way buttons are.
    if(combo.isVisible() == true) buttons.add(combo);
    else menu_items.add(combo);
    
    this.add(combo);
  }
  
  /**
   * Applies a key shared by all widget types and returns true, or returns false for any other key
   * so the caller can try its own keys.
   */
  public boolean createCommon(Widget widget, String command, String value)
  {
    // Labels pass through getLabel so &NNN codes become characters; a target is looked up as soon
    // as its key is parsed, so it must name a widget already added, created earlier in init's
    // prefix order or with a lower index.
    if(command == "label") widget.setLabel(getLabel(value));
    else if(command == "name") widget.setName(value);
    else if(command == "target") widget.setTarget(getByName(value));
    else if(command == "align") widget.setAlign(Align.valueOf(value));
    else if(command == "fontname") widget.setFontName(value);
    else if(command == "fontstyle") widget.setFontStyle(value);
    else if(command == "fontsize") widget.setFontPointSize(Integer.parseInt(value));
    else if(command == "enabled") widget.setEnabled(Boolean.valueOf(value).booleanValue());
    else if(command == "visible") widget.setVisible(Boolean.valueOf(value).booleanValue());
    else if(command == "opaque") widget.setOpaque(Boolean.valueOf(value).booleanValue());
    else if(command == "border") widget.setBorder(Border.valueOf(value));
    else if(command == "background") widget.setBackground(new Color(Integer.parseInt(value.substring(0,2),16),Integer.parseInt(value.substring(2,4),16),Integer.parseInt(value.substring(4,6),16)));
    else if(command == "foreground") widget.setForeground(new Color(Integer.parseInt(value.substring(0,2),16),Integer.parseInt(value.substring(2,4),16),Integer.parseInt(value.substring(4,6),16)));
    else if(command == "foregroundhighlight") widget.setForegroundHighlight(new Color(Integer.parseInt(value.substring(0,2),16),Integer.parseInt(value.substring(2,4),16),Integer.parseInt(value.substring(4,6),16)));
    else if(command == "backgroundselect") widget.setBackgroundSelect(new Color(Integer.parseInt(value.substring(0,2),16),Integer.parseInt(value.substring(2,4),16),Integer.parseInt(value.substring(4,6),16)));
    else if(command == "backgroundhighlight") widget.setBackgroundHighlight(new Color(Integer.parseInt(value.substring(0,2),16),Integer.parseInt(value.substring(2,4),16),Integer.parseInt(value.substring(4,6),16)));
    else if(command == "focustraversable") widget.setFocusTraversable(Boolean.valueOf(value).booleanValue());
    else if(command == "action")
    {
      // The value is name,url pairs: action=submit,save.cgi,validate,check.cgi adds two actions,
      // and an odd count throws NoSuchElementException on the missing url.
      StringTokenizer coord = new StringTokenizer(value,",");
      while(coord.hasMoreTokens()) widget.addAction(coord.nextToken(),coord.nextToken());
    }
    else if(command == "shape")
    {
      StringTokenizer coord = new StringTokenizer(value,",");
      // shape=x,y,width,height, with all four values required.
      widget.setLocation(Integer.parseInt(coord.nextToken()),Integer.parseInt(coord.nextToken()));
      widget.setSize(Integer.parseInt(coord.nextToken()),Integer.parseInt(coord.nextToken()));
    }
    else if(command == "image")
    {
      StringTokenizer coord = new StringTokenizer(value,",");
      // image=name takes an optional width and height, each defaulting to 15: image=logo.gif gives
      // 15 by 15 and image=logo.gif,40 gives 40 by 15.
      widget.addImage(getImage(coord.nextToken()),coord.hasMoreTokens() == true ? Integer.parseInt(coord.nextToken()) : 15,coord.hasMoreTokens() == true ? Integer.parseInt(coord.nextToken()) : 15);
    }
    else if(command == "imagecontainer")
    {
      StringTokenizer coord = new StringTokenizer(value,",");
      widget.setImageContainer(Integer.parseInt(coord.nextToken()),Integer.parseInt(coord.nextToken()));
    }
    else
    {
      // Unknown keys are passed back to the caller; every matched branch ends in true.
      return false;
    }
    return true;
  }
  
  /**
   * Edit fields add numeric and length to the shared keys, with length parsed as an integer.
   */
  public void createEditParameter(String parameter, String name)
  {
    if(parameter == null) return;
         
    StringTokenizer elementtokenizer = new StringTokenizer(parameter,";");

    QEdit edit = new QEdit();
    
    edit.setName(name);
    
    while(elementtokenizer.hasMoreTokens())
    {
      String element = elementtokenizer.nextToken();

      int pos = element.indexOf('=');

      String command = pos == -1 ? element.intern() : (element.substring(0,pos)).intern();
    
      String value = pos == -1 ? "" : element.substring(pos + 1);
      
      if(createCommon(edit,command,value) == true)
      {
      }
      else if(command == "numeric") edit.setNumeric(Boolean.valueOf(value).booleanValue());
      else if(command == "length") edit.setLabelLength(Integer.parseInt(value));
      else
      {
      }
    }  
    this.add(edit);
  }
  
  /**
   * Radio buttons add value and group to the shared keys; the vote action later finds them by
   * their default names radio0, radio1 and so on.
   */
  public void createRadioParameter(String parameter, String name)
  {
    if(parameter == null) return;
         
    StringTokenizer elementtokenizer = new StringTokenizer(parameter,";");

    QRadio button = new QRadio();

    button.setName(name);
    
    while(elementtokenizer.hasMoreTokens())
    {
      String element = elementtokenizer.nextToken();

      int pos = element.indexOf('=');

      String command = pos == -1 ? element.intern() : (element.substring(0,pos)).intern();
    
      String value = pos == -1 ? "" : element.substring(pos + 1);
    
      if(createCommon(button,command,value) == true)
      {
      }
      else if(command == "rollover") button.setRollover(Boolean.valueOf(value).booleanValue());
      else if(command == "highlight") button.setHighlightable(Boolean.valueOf(value).booleanValue());
      else if(command == "value") button.setValue(Boolean.valueOf(value).booleanValue());
      else if(command == "group") button.setGroup(value);
      else
      {
      }
    }  
    this.add(button);
  }
  
  /**
   * A row parameter holds one cell per column of the target table, with cells separated by ';' and
   * a cell's entries by ','; a row with fewer cells than columns throws NoSuchElementException.
   */
  public void createRowParameter(String parameter)
  {
    if(parameter == null) return;

    StringTokenizer rowtokenizer = new StringTokenizer(parameter,";");
    StringTokenizer coordtokenizer;

    Table tab = (Table)getByName("table0");

    Item [] item = new Item[tab.getColumnCount()];

    int i = 0;
    
    while(i < tab.getColumnCount())
    {
      coordtokenizer = new StringTokenizer(rowtokenizer.nextToken(),",");
      item[i] = new Item();
      // Each cell starts with its column's foreground color, which a foreground entry can
      // override.
      item[i].setForeground(tab.getColumn(i).getForeground());
      
      while(coordtokenizer.hasMoreTokens())
      {
        String element = coordtokenizer.nextToken();

        int pos = element.indexOf('=');

        // an entry without '=' is taken as the cell's label
        String command = pos == -1 ? " " : element.substring(0,pos).intern();
    
        // Without '=', the whole entry is the value, so a cell written as abc is the same as
        // label=abc.
        String value = pos == -1 ? element : element.substring(pos + 1);
    
        if(command == " ") item[i].setLabel(getLabel(value));
        else if(command == "target")
        {
          tab = (Table)getByName(value);
          item = new Item[tab.getColumnCount()];

          // Steps back so this cell fills no column: for target=table1;a;b with a two-column
          // table1, a and b go into columns 0 and 1 of a fresh array sized for table1.
          i--;
        }
        else if(command == "label") item[i].setLabel(getLabel(value));
        else if(command == "background") item[i].setBackground(new Color(Integer.parseInt(value.substring(0,2),16),Integer.parseInt(value.substring(2,4),16),Integer.parseInt(value.substring(4,6),16)));
        else if(command == "foreground") item[i].setForeground(new Color(Integer.parseInt(value.substring(0,2),16),Integer.parseInt(value.substring(2,4),16),Integer.parseInt(value.substring(4,6),16)));
        else if(command == "fontname") item[i].setFontName(value);
        else if(command == "opaque") item[i].setOpaque(Boolean.valueOf(value).booleanValue());
        else if(command == "fontname") item[i].setFontName(value);
        else if(command == "fontstyle") item[i].setFontStyle(value);
        else if(command == "fontsize") item[i].setFontPointSize(Integer.parseInt(value));
        else if(command == "editable") item[i].setEditable(Boolean.valueOf(value).booleanValue());
        else if(command == "image") item[i].addImage(getImage(value),15,15);
        else
        {
        }
      }
      i++;
    }  
    // The row is added only once every column has a cell.
    tab.addRow(item);
  }

  /**
   * Tables accept only name, action and shape; unknown keys are ignored.
   */
  public void createTableParameter(String parameter, String name)
  {
    if(parameter == null) return;
         
    StringTokenizer elementtokenizer = new StringTokenizer(parameter,";");

    Table tab = new Table();

    tab.setName(name);
    
    while(elementtokenizer.hasMoreTokens())
    {
      String element = elementtokenizer.nextToken();

      int pos = element.indexOf('=');

      String command = pos == -1 ? element.intern() : (element.substring(0,pos)).intern();
    
      String value = pos == -1 ? "" : element.substring(pos + 1);

      if(command == "name") tab.setName(value);
      else if(command == "action")
      {
        StringTokenizer coord = new StringTokenizer(value,",");
        while(coord.hasMoreTokens()) tab.addAction(coord.nextToken(),coord.nextToken());
      }
      else if(command == "shape")
      {
        StringTokenizer coord = new StringTokenizer(value,",");
        tab.setLocation(Integer.parseInt(coord.nextToken()),Integer.parseInt(coord.nextToken()));
        tab.setSize(Integer.parseInt(coord.nextToken()),Integer.parseInt(coord.nextToken()));
      }
      else
      {
      }
    }  
    this.add(tab);
    // A load action runs right away during init instead of waiting for an event; any failure is
    // printed inside action.
    if(tab.getAction("load") != null) action(tab);
  }
  
  /**
   * Plain widgets accept only the shared keys; other keys are dropped because createCommon's
   * result is not checked.
   */
  public void createWidgetParameter(String parameter, String name)
  {
    if(parameter == null) return;
         
    StringTokenizer elementtokenizer = new StringTokenizer(parameter,";");

    Widget widget = new Widget();

    widget.setName(name);
    // Not focus traversable unless a focustraversable key turns it back on.
    widget.setFocusTraversable(false);
    
    while(elementtokenizer.hasMoreTokens())
    {
      String element = elementtokenizer.nextToken();

      int pos = element.indexOf('=');

      String command = pos == -1 ? element.intern() : (element.substring(0,pos)).intern();
    
      String value = pos == -1 ? "" : element.substring(pos + 1);
      createCommon(widget,command,value);
    }  
    this.add(widget);
  }
  
  public void destroy()
  {
    super.destroy();
    
  }

  // replaces each "&NNN" (three decimal digits) with the character of that code
  public String getLabel(String word)
  {
    int pos;

    // Each pass replaces the leftmost &, so A&066C becomes ABC; fewer than three characters after
    // an & throws StringIndexOutOfBoundsException, and non-digits throw NumberFormatException.
    while((pos = word.indexOf('&')) != -1)
    {
      word = word.substring(0,pos) + (char)Integer.parseInt(word.substring(pos + 1,pos + 4)) + word.substring(pos + 4);
    }
    return word;
  }

  /**
   * Builds the full URL: a relative path gets the document base's directory in front, then each
   * widget named in append adds name=value.
   */
  public String getURL(String urlstring, ArrayList append)
  {
    String documentbase = getDocumentBase().toExternalForm();
    String staticpart;
    String dynamicpart = "";
    
    // Only a string starting with http: or https: is used as absolute; anything else is treated as
    // relative.
    if(urlstring.startsWith("http:") || urlstring.startsWith("https:"))
    {
      staticpart = "";
    }
    else
    {
      // Keeps the base up to and including its last '/', so a page at .../forms/page.html gives a
      // prefix ending in .../forms/.
      staticpart = documentbase.substring(0,documentbase.lastIndexOf('/') + 1);
    }
    
    if(append != null)
    {
      // With dynamicvalue null, the separator is '?' when urlstring has no query yet and '&' when
      // it already has one.
      String dynamicvalue = null;
            
      if(urlstring.indexOf('?') == -1)
      {
        dynamicpart+= (dynamicvalue == null ? "?" : "?" + dynamicvalue + "&");
      }
      else
      {
        dynamicpart+= (dynamicvalue == null ? "&" : "&" + dynamicvalue + "&");
      }
      
      for(int i = 0; i < append.size();i++)
      {
        // For example, save.cgi with append [edit0, combo0] holding x and y becomes
        // save.cgi?edit0=x&combo0=y after the base prefix, with no '&' after the last pair; each
        // value is URL-encoded, so a space in an edit cannot cut the request.
        dynamicpart += (dynamicvalue == null ? (String)append.get(i) : dynamicvalue) + "=" + URLEncoder.encode(((Widget)(getByName((String)append.get(i)))).getValue()) + (i < append.size() - 1 ? "&" : "");
      }
    }
    return staticpart + urlstring + dynamicpart;
  }
  
  /**
   * Returns the named widget's value, or an empty string when no widget has that name.
   */
  public String getValue(String tag)
  {
    Widget widget = (Widget)(getByName(tag));

    return (widget != null ? widget.getValue() : "");
  }
  
  /**
   * Runs super.init first, then sets the default panel color, an optional background and name from
   * parameters, and builds the widgets prefix by prefix.
   */
  public synchronized void init()
  {
    super.init();

    setBackground(Colors.PANEL_BACKGROUND);
    
    {
      String background = getParameter("background");
    
      if(background != null)
      {
        setBackground(new Color(Integer.parseInt(background.substring(0,2),16),Integer.parseInt(background.substring(2,4),16),Integer.parseInt(background.substring(4,6),16)));
      }
      
      background = getParameter("name");
      if(background != null)
      {
        setName(background);
      }
      
      // The order matters: tables come first because columns and rows look up table0 or a target
      // table, and a target key only finds widgets created earlier in this sequence.
      checkFor("table");
      checkFor("column");
      checkFor("row");
      checkFor("calendar");
      checkFor("combo");
      checkFor("button");
      checkFor("edit");
      checkFor("radio");
      checkFor("check");
      checkFor("widget");
      checkFor("label");
    }
  }
  
  /**
   * Runs outside a browser without calling init, so no applet parameters are read; it builds one
   * calendar combobox from a fixed string and calls start to register the listener before showing
   * the frame.
   */
  public static void main(String [] parameter)
  {
    Frame frame = new Frame();
    QCalendar calendar = new QCalendar();

    calendar.createComboParameter("shape=224,340,120,25;calendar=true;date=2002-10-18","combo0");
    calendar.start();
    frame.add(calendar);
    frame.setSize(380,400);
    frame.show();
  }
  
  /**
   * Sets the named widget's value and returns what that widget's setValue returns, or an empty
   * string when no widget has that name.
   */
  public String setValue(String tag, String value)
  {
    Widget widget = (Widget)(getByName(tag));

    return (widget != null ? widget.setValue(value) : "");
  }
  
  /**
   * Registers this panel as listener on each widget present now; widgets added later by action(),
   * such as outlines and vote bars, are not registered.
   */
  public void start()
  {
    super.start();
    ArrayList widgets = getWidgets();
    
    for(int i = 0; i < widgets.size();i++)
    {
      ((Widget)widgets.get(i)).addActionListener(this);
    }
  }

  /**
   * Removes the listener from each widget present at stop time.
   */
  public void stop()
  {
    super.stop();
    ArrayList widgets = getWidgets();
    
    for(int i = 0; i < widgets.size();i++)
    {
      ((Widget)widgets.get(i)).removeActionListener(this);
    }
  }

}
