package brarelor;

/**
A two dimensional vector, used for the tangents of an arc*/
public class Vector2d
{
	public double x, y;

	public Vector2d(double x, double y)
	{
		this.x = x;
		this.y = y;
	}
	/**
	Turn this vector by the given angle in degrees*/
	public void rotate(double degrees)
	{
		double a = degrees * Math.PI / 180.0;
		double nx = x * Math.cos(a) - y * Math.sin(a);
		y = x * Math.sin(a) + y * Math.cos(a);
		x = nx;
	}
}
