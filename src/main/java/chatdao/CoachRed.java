/*
 * Holds only a nullable Long key, which CoachRedDao reads from and writes to the table's single
 * _id column.
 */
package chatdao;

/**
 * Coach red-dot marker, stored in table "COACH_RED" through CoachRedDao.
 */
public class CoachRed {

    private Long id;

    public CoachRed() {
    }

    public CoachRed(Long id) {
        this.id = id;
    }


    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

}
