/*
 * Provides an edit field for one cell of a column listbox, remembering the row index it edits.
 * When it loses focus it passes its current text to the listbox's removeEdit, and Enter sends
 * focus back to the listbox.
 */
package DorriZa;

public class QColumnEdit extends QEdit
{
   private QColumnListbox listbox;
   /**
    * Set once by the constructor through setIndex and read back with getIndex.
    */
   private int index;

   // QColumnEdit ===================

   public QColumnEdit()
   { }

   public QColumnEdit (QColumnListbox listbox, String string, int index)
   {
      super (string);
      this.listbox = listbox;
      setIndex (index);
   }

   // update ========================

   public void focusLost (QEvent event)
   {
      super.focusLost (event);
      // The listbox receives the edited text only after the base focus handling has run.
      listbox.removeEdit (getUnformattedLabel());
   }

   public final int getIndex()
   { return index; }

   public void keyPressed (QEvent event)
   {
      super.keyPressed (event);

      switch (event.key_code)
      {
         case '\n':
            listbox.requestFocus();
            break;
      }
   }

   private final void setIndex (int index)
   { this.index = index; }
}
