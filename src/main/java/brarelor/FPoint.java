package brarelor;

/**
A point with double coordinates, used for the points of an arc*/
public class FPoint
{
	public double x, y;

	public FPoint(double x, double y)
	{
		this.x = x;
		this.y = y;
	}
}
