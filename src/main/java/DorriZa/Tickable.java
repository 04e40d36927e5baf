package DorriZa;

/** Something the timer calls regularly. */
public interface Tickable {
/** Called automatically after a set time */
	public void tick();
}
