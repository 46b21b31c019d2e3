// Stand-in for joda-time's LocalDate under its obfuscated name r_2: a value wrapping the real org.joda.time.LocalDate.
package org.joda.time;

public final class r_2 {
	private final LocalDate date;

	public r_2(LocalDate date) {
		this.date = date;
	}

	/** The real date this value wraps. */
	public LocalDate toLocalDate() {
		return date;
	}

	/** withDayOfWeek */
	public r_2 t(int dayOfWeek) {
		return new r_2(date.withDayOfWeek(dayOfWeek));
	}

	/** plusWeeks */
	public r_2 d(int weeks) {
		return new r_2(date.plusWeeks(weeks));
	}

	/** minusWeeks */
	public r_2 h(int weeks) {
		return new r_2(date.minusWeeks(weeks));
	}

	/** plusDays */
	public r_2 e(int days) {
		return new r_2(date.plusDays(days));
	}

	/** compareTo */
	public int a(r_2 other) {
		return date.compareTo(other.date);
	}

	/** isAfter */
	public boolean c(r_2 other) {
		return date.isAfter(other.date);
	}

	/** isBefore */
	public boolean d(r_2 other) {
		return date.isBefore(other.date);
	}

	/** isEqual */
	public boolean e(r_2 other) {
		return date.isEqual(other.date);
	}

	/** getMonthOfYear */
	public int o() {
		return date.getMonthOfYear();
	}

	/** getDayOfMonth */
	public int q() {
		return date.getDayOfMonth();
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof r_2 && date.equals(((r_2) other).date);
	}

	@Override
	public int hashCode() {
		return date.hashCode();
	}

	/** ISO yyyy-MM-dd */
	@Override
	public String toString() {
		return date.toString();
	}
}
