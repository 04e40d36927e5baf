/*
 * A radio button built on the checkbox, with a static table that maps each group name to the
 * buttons in it; setGroup moves a button between those lists. When setDown gives a button a value,
 * every other button in its group with a value loses it and repaints. A setDown call that would
 * clear a button's value restores it instead. paint draws a small box, with a round dot while the
 * button has a value, followed by its image and label.
 */
package DorriZa;

import java.awt.Graphics;
import java.util.Hashtable;

/**
 * A radio button; within its group, {@link #getGroup()}, only one button
 * holds a value at a time.
 * 
 */
public class QRadio extends QCheckbox {
	private String group;
	// stores all the radio button groups with the appropriate id's.
	private static Hashtable groups;

	static {
		// One table shared by every QRadio, so a group name links buttons across all containers.
		groups = new Hashtable();
	}

	/**
	 * The default constructor always applies the radio button configuration to
	 * the '_default' group.
	 */
	public QRadio() {
		this("Radio");
	}

	/**
	 * Default constructor with a <i>label</i> text.
	 * 
	 * @param label
	 *            the adjacent label for this radio button.
	 */
	public QRadio(final String label) {
		setLabel(label);
		// Each new button joins the "_default" group until setGroup moves it.
		setGroup("_default");
	}

	public final String getGroup() {
		return group;
	}

	public void paint(Graphics g) {
		Theme.paintBackground(g, this);
		Border.drawFocus(g, this);
		g.clipRect(getClientX(), getClientY(), getClientWidth(),
				getClientHeight());
		g.translate(getClientX(), getClientY());
		// Vertically aligns the indicator box inside the client height minus the top and bottom
		// insets.
		int y = insets.top
				+ Align.y(getAlign(), button_size, getClientHeight()
						- (insets.top + insets.bottom));
		g.setColor(Colors.BUTTON_BACKGROUND);
		g.fillRect(1, 1 + y, button_size - 2, button_size - 2);
		if (isBorderVisible()) {
			Border.drawBorder(g, this, 0, y, button_size, button_size, getBorder());
		}
		if (hasValue()) {
			g.setColor(Colors.BORDER_LIGHT_TRIM);
			g.fillRoundRect(3, 3 + y, 6, 6, 4, 4);
			g.setColor(isEnabled() ? Colors.BORDER_FOREGROUND
					: Colors.BORDER_FOREGROUND_DISABLED);
			g.fillRoundRect(4, 4 + y, 4, 4, 3, 3);
		}
		Theme.paintImage(g, images);
		Theme.paintLabel(g, labels);
		g.translate(-getClientX(), -getClientY());
	}

	// must interact with the group: when this button gets a value, all the
	// other buttons in its group lose theirs.
	public void setDown(final boolean n_state) {
		// The state before the change decides whether a removed value has to be put back.
		boolean old_state = hasValue();
		super.setDown(n_state);
		// if this button was clicked and it has a group that is registered and
		// it also has a list of valid radio buttons in the hashtable.
		if (hasValue() && (group != null) && (groups.get(group) != null)) {
			final ArrayList group_list = (ArrayList) groups.get(group);
			if (group_list != null) {
				for (int i = 0; i < group_list.size(); i++) {
					if (group_list.get(i) != this) {
						// Writing _click directly instead of calling setDown keeps the other
						// buttons from re-entering this group handling.
						if (((QButton) group_list.get(i)).hasValue()) {
							((QButton) group_list.get(i))._click = false;
							((QButton) group_list.get(i)).repaint();
						}
					}
				}
			}
		} else if (old_state && !hasValue()) {
			// a radio button can't be unset by clicking it again, so keep
			// its value.
			_click = true;
			repaint();
		}
	}

	// if group is null, then this button is removed from all groups.
	public final void setGroup(final String n_group) {
		// if the groups are the same, don't research for the same value.
		if ((n_group != null) && n_group.equals(group)) {
			return;
		}
		// A button leaves its old group's list before joining the new one, so it belongs to one
		// group list at most.
		if (group != null) {
			final ArrayList group_list = (ArrayList) groups.get(group);
			if (group_list != null) {
				group_list.remove(group_list.indexOf(this));
			}
		}
		group = n_group;
		if (group != null) {
			ArrayList group_list = (ArrayList) groups.get(group);
			// The first button of a new group name creates that group's list and registers it.
			if (group_list == null) {
				group_list = new ArrayList();
			}
			group_list.add(this);
			groups.put(group, group_list);
		}
	}

}
